/*
 * Shows short or timed toasts from text or a string resource, doing nothing when the context is
 * null.
 */
package com.sellarel.framework.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示Toast提示。
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Takes a string resource id, unlike the text overload above.
     */
    public static void show(Context context, int resId) {
        showToastRes(context, resId);
    }

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text, int duration) {
        // A null context skips the toast instead of failing in makeText.
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, duration).show();
    }

    public static void showToastRes(Context context, int resId) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
