package com.sellarel.doctor.task;

import com.sellarel.cloud.login.api.DoctorApi;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.network.ApiException;
import com.sellarel.framework.network.HttpResult;
import com.sellarel.framework.task.SimpleTaskListener;

import rx.Subscriber;

/**
 * Loads the account of an access token (the account-info answer) and hands it to the listener on
 * the main thread: the answer, an HttpResult with the server's error code, or null when the server
 * can't be reached.
 */
public class LoadAccountTask {

    private final String token;
    private SimpleTaskListener listener;

    public LoadAccountTask(String token, Integer serviceId, Integer scenario) {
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
                        HttpResult result = null;
                        if (e instanceof ApiException) {
                            result = new HttpResult();
                            result.setErrorCode(((ApiException) e).getErrorCode());
                            result.setErrorMessage(e.getMessage());
                        }
                        complete(result);
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        complete(result);
                    }
                });
    }

    private void complete(HttpResult result) {
        if (listener != null) {
            listener.onComplete(0, result);
        }
    }
}
