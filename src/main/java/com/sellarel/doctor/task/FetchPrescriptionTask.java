/*
 * Requests a recipe from /doctor/pdRecipe and returns the answer to a TaskCallback with request
 * code 0, on success and on failure alike. execute() sends the call through ApiClient's
 * transformer and routes both outcomes to the callback. setCallback must come before execute(),
 * since neither path checks the callback for null.
 */
package com.sellarel.doctor.task;

import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.network.ApiException;
import com.sellarel.framework.network.NetworkResponse;
import com.sellarel.framework.task.TaskCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;
import rx.functions.Action1;

/**
 * Fetches a patient's peritoneal dialysis recipe; the callback gets a NetworkResponse (its JSON
 * holds is_retention and values), with the server's error code when it refuses.
 */
public class FetchPrescriptionTask {

    interface PrescriptionApi {
        @FormUrlEncoded
        @POST("/doctor/pdRecipe")
        Observable<NetworkResponse> fetch(@Field("access_token") String token, @Field("message_id") Integer messageId,
                                          @Field("register_id") Integer registerId, @Field("patient_id") Integer patientId);
    }

    private final String token;
    private final Integer messageId;
    private final Integer registerId;
    private final Integer patientId;
    private TaskCallback callback;

    public FetchPrescriptionTask(String token, Integer messageId, Integer registerId, Integer patientId) {
        this.token = token;
        this.messageId = messageId;
        this.registerId = registerId;
        this.patientId = patientId;
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    public void execute() {
        ApiClient.create(PrescriptionApi.class).fetch(token, messageId, registerId, patientId)
                .compose(ApiClient.<NetworkResponse>transformer())
                .subscribe(new Action1<NetworkResponse>() {
                    @Override
                    public void call(NetworkResponse response) {
                        // The response passes to the callback as received, so reading is_retention
                        // and values is up to the caller.
                        callback.onComplete(0, response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // On error a fresh NetworkResponse is filled by ApiException.failure, so
                        // the callback receives a NetworkResponse either way and has to check its
                        // error code.
                        callback.onComplete(0, ApiException.failure(new NetworkResponse(), error));
                    }
                });
    }
}
