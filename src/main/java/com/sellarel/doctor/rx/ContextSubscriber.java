package com.sellarel.doctor.rx;

import android.content.Context;
import android.text.TextUtils;

import com.sellarel.framework.task.progress.SimpleDialogProgress;

/**
 * A DispatchSubscribe bound to a screen's context that shows a progress dialog with the given
 * message while the call runs; an empty message shows none.
 */
public class ContextSubscriber<T> extends DispatchSubscribe<T> {

    public ContextSubscriber(Context context, String message) {
        super(context, TextUtils.isEmpty(message) ? null : new SimpleDialogProgress(context, message));
    }
}
