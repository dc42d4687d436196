/*
 * Turns an error code into text through ErrorCodeHelper and shows it in an alert dialog, with a
 * title chosen by category. When no running activity can host the dialog, it shows a toast
 * instead. All the public methods end in the private show, which finds the activity behind the
 * context by unwrapping ContextWrappers. The one-code show treats the error as a server error and
 * makes the dialog cancelable.
 */
package com.sellarel.cloud.dialog.error;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.app.AlertDialog;

import com.sellarel.framework.util.ToastUtil;
import com.sellarel.mcloud.util.ErrorCodeHelper;

/**
 * 错误提示对话框。category说明错误来源（10：服务器，11：设备，15：本地校验），只影响标题。
 * 没有可显示对话框的Activity时（如Application的Context），改用Toast提示。
 */
public class ErrorDialog {

    /**
     * Only these categories change the title; any other value gets the server title.
     */
    public static final int CATEGORY_SERVER = 10;
    public static final int CATEGORY_DEVICE = 11;
    public static final int CATEGORY_VALIDATION = 15;

    public static void show(Context context, int code) {
        show(context, CATEGORY_SERVER, code);
    }

    public static void show(Context context, int category, int code) {
        showError(context, category, code, true);
    }

    public static void showError(Context context, int category, int code, boolean cancelable) {
        show(context, titleOf(category), ErrorCodeHelper.describe(context, code), cancelable);
    }

    /**
     * Shows the code's text as a notice rather than as an error.
     */
    public static void showMessage(Context context, int category, int code, boolean cancelable) {
        show(context, "提示", ErrorCodeHelper.describe(context, code), cancelable);
    }

    private static String titleOf(int category) {
        switch (category) {
            case CATEGORY_DEVICE:
                return "设备错误";
            case CATEGORY_VALIDATION:
                return "输入有误";
            default:
                return "请求失败";
        }
    }

    private static void show(Context context, String title, String message, boolean cancelable) {
        Activity activity = findActivity(context);
        // A finishing activity can't show a dialog, so the message falls back to a toast.
        if (activity == null || activity.isFinishing()) {
            ToastUtil.show(context, message);
            return;
        }
        // The OK button has no listener and only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private static Activity findActivity(Context context) {
        // Walks down the base contexts, so a ContextThemeWrapper over an activity yields that
        // activity. The application context's base is not a ContextWrapper, so the loop ends and
        // returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
