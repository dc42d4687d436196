/*
 * Forwards a category and code to ErrorDialog.show, which shows a cancelable error dialog or a
 * toast.
 */
package com.sellarel.cloud.dialog.error;

import android.content.Context;

/**
 * @see ErrorDialog
 */
public class ErrorDialogHelper {

    public static void show(Context context, int category, int code) {
        ErrorDialog.show(context, category, code);
    }
}
