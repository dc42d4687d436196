package com.sellarel.framework.task;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * A loader that runs one request in the background (loadInBackground of the subclass) and shows
 * its progress, if one is set, from forceLoad until the result is delivered.
 */
public abstract class BaseAsyncLoader extends AsyncTaskLoader<ApiResult> {

    private TaskProgress progress;

    public BaseAsyncLoader(Context context) {
        super(context);
    }

    public void setProgress(TaskProgress progress) {
        this.progress = progress;
    }

    @Override
    protected void onForceLoad() {
        if (progress != null) {
            progress.showProgress();
        }
        super.onForceLoad();
    }

    @Override
    public void deliverResult(ApiResult data) {
        if (progress != null) {
            progress.dismissProgress();
        }
        super.deliverResult(data);
    }

    @Override
    public void onCanceled(ApiResult data) {
        if (progress != null) {
            progress.dismissProgress();
        }
        super.onCanceled(data);
    }
}
