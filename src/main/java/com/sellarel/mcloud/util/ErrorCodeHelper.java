/*
 * Maps numeric error codes to user-facing Chinese messages and shows them as toasts. describe
 * checks a fixed set of local codes and the validation codes from AccountValidator, two of which
 * are read from string resources through the context. Any other code falls back to the caller's
 * text, or else to a generic message that carries the code. showError is the toast path that the
 * other error helpers forward to.
 */
package com.sellarel.mcloud.util;

import android.content.Context;
import android.text.TextUtils;

import com.sellarel.cloud.base.account.AccountValidator;
import com.sellarel.doctor.kidney.R;
import com.sellarel.framework.util.ToastUtil;

/**
 * 错误码与提示文字的对照。
 */
public class ErrorCodeHelper {

    /** 无可用网络 */
    public static final int NETWORK_UNAVAILABLE = 10001;
    /** 存储卡不可用 */
    public static final int SDCARD_UNAVAILABLE = 10004;
    /** 旧密码为空 */
    public static final int OLD_PASSWORD_EMPTY = 13201;
    /** 密码修改成功 */
    public static final int PASSWORD_CHANGED = 13223;

    /**
     * @return the known text of the code, else the fallback, else a text that names the code
     */
    public static String describe(Context context, int code, String fallback) {
        // Case labels must be compile-time constants, so the AccountValidator codes are constants
        // too, and two equal codes among these labels would not compile.
        switch (code) {
            case NETWORK_UNAVAILABLE:
                return "当前网络不可用，请检查网络设置";
            case SDCARD_UNAVAILABLE:
                return "没有找到储存卡";
            case OLD_PASSWORD_EMPTY:
                return "请输入原密码";
            case PASSWORD_CHANGED:
                return "密码修改成功，请重新登录";
            case AccountValidator.ID_CARD_FORMAT:
                // Only this case and the name-empty one read from the context, so they are the
                // only ones that need a non-null context.
                return context.getString(R.string.idcard_input_error);
            case AccountValidator.ID_CARD_EMPTY:
                return "请输入身份证号";
            case AccountValidator.NAME_EMPTY:
                return context.getString(R.string.name_not_null);
            case AccountValidator.NAME_TOO_LONG:
                return "姓名不能超过20个字符";
            case AccountValidator.PASSWORD_EMPTY:
                return "请输入密码";
            case AccountValidator.PASSWORD_LENGTH:
                return "密码长度须为6-16位";
            case AccountValidator.PASSWORD_SAME:
                return "新密码不能与原密码相同";
            default:
                // A null or empty fallback counts as absent, so describe(context, 99) returns the
                // generic text with 99 in it.
                if (!TextUtils.isEmpty(fallback)) {
                    return fallback;
                }
                return "操作失败（错误码：" + code + "）";
        }
    }

    /**
     * Passes null as the fallback, so an unknown code always ends in the generic message with the
     * code.
     */
    public static String describe(Context context, int code) {
        return describe(context, code, null);
    }

    /**
     * Shows the code's text as a toast.
     */
    public static void showError(Context context, int code) {
        ToastUtil.show(context, describe(context, code));
    }
}
