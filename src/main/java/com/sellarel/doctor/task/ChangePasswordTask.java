/*
 * Posts a password change to /doctor/passwdChange with the current account's access token and
 * reports the outcome through a TaskCallback. execute() builds the Retrofit call, passes it
 * through ApiClient's transformer and calls onComplete with request code 0. The result is either
 * the server's RequestResult or one that ApiException.failure fills from the error.
 * setTaskCallback has to be called before execute(), because both paths call the callback without
 * checking it.
 */
package com.sellarel.doctor.task;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.network.ApiException;
import com.sellarel.framework.network.RequestResult;
import com.sellarel.framework.task.TaskCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;
import rx.functions.Action1;

/**
 * Changes the password of the doctor with a phone number (old and new password encrypted); the
 * callback gets a RequestResult, with the server's error code when it refuses.
 */
public class ChangePasswordTask {

    /**
     * Fields are sent form-encoded under the annotated names; in Retrofit the leading slash
     * resolves the path against the base URL's host root.
     */
    interface PasswordApi {
        @FormUrlEncoded
        @POST("/doctor/passwdChange")
        Observable<RequestResult> changePassword(@Field("access_token") String token, @Field("target") String phone, @Field("password") String oldPassword,
                                                 @Field("password_new") String newPassword);
    }

    private final String phone;
    private final String oldPassword;
    private final String newPassword;
    private TaskCallback callback;

    public ChangePasswordTask(String phone, String oldPassword, String newPassword) {
        this.phone = phone;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    public void setTaskCallback(TaskCallback callback) {
        this.callback = callback;
    }

    public void execute() {
        // The token is read when execute() runs, not when the task is built, so it belongs to
        // whichever account is current at that moment.
        ApiClient.create(PasswordApi.class).changePassword(AccountProxy.getInstance().getAccount().getAccessToken(), phone, oldPassword, newPassword)
                .compose(ApiClient.<RequestResult>transformer())
                .subscribe(new Action1<RequestResult>() {
                    @Override
                    public void call(RequestResult result) {
                        callback.onComplete(0, result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // A failure also reaches the callback as a result object, so the callback
                        // tells success from failure by the result's error code, not by which path
                        // called it.
                        callback.onComplete(0, ApiException.failure(new RequestResult(), error));
                    }
                });
    }
}
