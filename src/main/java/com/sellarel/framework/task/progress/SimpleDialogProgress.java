/*
 * A ProgressDialog in spinner style used as a Progress; showProgress and dismissProgress check
 * isShowing first, so repeated calls change nothing.
 */
package com.sellarel.framework.task.progress;

import android.app.ProgressDialog;
import android.content.Context;

import com.sellarel.framework.task.Progress;

/**
 * A plain spinning ProgressDialog with an optional title and message, shown while a task runs.
 */
public class SimpleDialogProgress extends ProgressDialog implements Progress {

    public SimpleDialogProgress(Context context) {
        this(context, null, null);
    }

    public SimpleDialogProgress(Context context, String message) {
        this(context, null, message);
    }

    public SimpleDialogProgress(Context context, String title, String message) {
        super(context);
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setIndeterminate(true);
        setCanceledOnTouchOutside(false);
        // A null title or message leaves that part of the dialog unset.
        if (title != null) {
            setTitle(title);
        }
        if (message != null) {
            setMessage(message);
        }
    }

    @Override
    public void showProgress() {
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void dismissProgress() {
        if (isShowing()) {
            dismiss();
        }
    }
}
