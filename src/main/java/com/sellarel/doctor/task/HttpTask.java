package com.sellarel.doctor.task;

import com.sellarel.doctor.api.PatientService;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.network.ApiException;
import com.sellarel.framework.network.HttpResult;
import com.sellarel.framework.task.TaskCallback;
import com.sellarel.framework.task.TaskProgress;

import rx.Observable;
import rx.Subscriber;

/**
 * One request of PatientService: shows the progress (if any) while it runs and hands the answer
 * to the listener on the main thread, an HttpResult with the server's error code when it failed
 * (-1 when the server can't be reached).
 */
public abstract class HttpTask {

    private TaskProgress progress;
    private TaskCallback listener;

    protected abstract Observable<HttpResult> request(PatientService service);

    public void setProgress(TaskProgress progress) {
        this.progress = progress;
    }

    public void setTaskListener(TaskCallback listener) {
        this.listener = listener;
    }

    public void execute() {
        if (progress != null) {
            progress.showProgress();
        }
        request(ApiClient.create(PatientService.class))
                .compose(ApiClient.<HttpResult>handleResult())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        complete(ApiException.failure(new HttpResult(), e));
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        complete(result);
                    }
                });
    }

    private void complete(HttpResult result) {
        if (progress != null) {
            progress.dismissProgress();
        }
        if (listener != null) {
            listener.onComplete(0, result);
        }
    }
}
