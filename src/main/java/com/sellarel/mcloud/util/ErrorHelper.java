/*
 * Forwards the code to ErrorCodeHelper.showError, which resolves its text and toasts it.
 */
package com.sellarel.mcloud.util;

import android.content.Context;

/**
 * 以Toast提示错误码。
 */
public class ErrorHelper {

    public static void showError(Context context, int code) {
        ErrorCodeHelper.showError(context, code);
    }
}
