/*
 * Only forwards the code to ErrorCodeHelper.showError, which toasts its text.
 */
package com.sellarel.mcloud.util;

import android.content.Context;

/**
 * 以Toast提示错误码。
 */
public class ErrorTip {

    public static void show(Context context, int code) {
        ErrorCodeHelper.showError(context, code);
    }
}
