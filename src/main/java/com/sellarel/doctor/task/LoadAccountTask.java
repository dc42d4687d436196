package com.sellarel.doctor.task;

import com.sellarel.cloud.login.api.DoctorApi;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.network.ApiException;
import com.sellarel.framework.network.HttpResult;
import com.sellarel.framework.task.SimpleTaskListener;

import rx.Subscriber;

/**
 * Loads the account of an access token (DoctorApi.getAccountInfo) and hands the answer, or an
 * HttpResult with the error code, to the listener on the main thread.
 */
public class LoadAccountTask {

    private final String token;
    private SimpleTaskListener listener;

    public LoadAccountTask(String token, Integer type, Integer scenario) {
        this.token = token;
    }

    public void setTaskListener(SimpleTaskListener listener) {
        this.listener = listener;
    }

    public void execute() {
        ApiClient.create(DoctorApi.class).getAccountInfo(token)
                .compose(ApiClient.<HttpResult>handleResult())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        HttpResult failed = new HttpResult();
                        failed.setErrorCode(e instanceof ApiException ? ((ApiException) e).getErrorCode() : -1);
                        listener.onComplete(0, failed);
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        listener.onComplete(0, result);
                    }
                });
    }
}
