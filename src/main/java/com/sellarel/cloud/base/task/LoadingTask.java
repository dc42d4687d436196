package com.sellarel.cloud.base.task;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * The start-up load: onPreLoad at once, then, after the given time on the main thread,
 * onLoading and onPostLoad with the view that onLoading returned.
 */
public class LoadingTask {

    public interface LoadingCallback {
        void onPreLoad();

        View onLoading();

        void onPostLoad(View view);
    }

    private final LoadingCallback callback;
    private final long duration;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LoadingTask(LoadingCallback callback, long duration) {
        this.callback = callback;
        this.duration = duration;
    }

    public void execute() {
        callback.onPreLoad();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = callback.onLoading();
                callback.onPostLoad(view);
            }
        }, duration);
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
