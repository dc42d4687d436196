package com.sellarel.doctor.rx;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.sellarel.framework.network.ApiException;
import com.sellarel.framework.task.TaskProgress;

import rx.Subscriber;

/**
 * A Subscriber for API calls: shows the progress (if any) from the start until the call ends,
 * hands a result to onSuccess, and dispatches an error code of the server to handleErrorCode /
 * onErrorCode; a code they don't handle (false), or a failure of the connection, is shown as a
 * toast.
 */
public class DispatchSubscribe<T> extends Subscriber<T> {

    private final Context context;
    private TaskProgress progress;

    public DispatchSubscribe(Context context) {
        this(context, null);
    }

    public DispatchSubscribe(Context context, TaskProgress progress) {
        this.context = context;
        this.progress = progress;
    }

    public Context getContext() {
        return context;
    }

    public void setProgress(TaskProgress progress) {
        this.progress = progress;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (progress != null) {
            progress.showProgress();
        }
    }

    @Override
    public void onNext(T t) {
        dismissProgress();
        onSuccess(t);
    }

    /**
     * The result of a successful call.
     */
    public void onSuccess(T t) {
    }

    @Override
    public void onCompleted() {
        dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        dismissProgress();
        e.printStackTrace();
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            if (!handleErrorCode(apiException.getErrorCode())) {
                String message = apiException.getMessage();
                showError(TextUtils.isEmpty(message) ? "错误码：" + apiException.getErrorCode() : message);
            }
        } else {
            showError("网络连接失败，请稍后重试");
        }
    }

    /**
     * @return true when the code is handled here and needs no message
     */
    public boolean handleErrorCode(int code) {
        return onErrorCode(code);
    }

    /**
     * @return true when the code is handled here and needs no message
     */
    public boolean onErrorCode(int code) {
        return false;
    }

    private void showError(String message) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    private void dismissProgress() {
        if (progress != null) {
            progress.dismissProgress();
        }
    }
}
