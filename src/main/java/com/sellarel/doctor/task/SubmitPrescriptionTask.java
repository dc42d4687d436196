/*
 * Posts a peritoneal dialysis recipe to the server as a form and reports the outcome once, through
 * a callback. The caller sets the optional progress and the callback, then calls execute. Because
 * done calls the callback without a null check, the callback must be set before execute runs. The
 * success path and the error path both go through done, which hides the progress and passes on a
 * NetworkResponse with code 0 in either case.
 */
package com.sellarel.doctor.task;

import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.network.ApiException;
import com.sellarel.framework.network.NetworkResponse;
import com.sellarel.framework.task.TaskCallback;
import com.sellarel.framework.task.TaskProgress;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;
import rx.functions.Action1;

/**
 * Sends a patient's peritoneal dialysis recipe (JSON: is_retention and values), showing the
 * progress while it runs; the callback gets a NetworkResponse.
 */
public class SubmitPrescriptionTask {

    /**
     * A Retrofit form-encoded POST in which each parameter becomes one form field under its
     * annotated name. recipeData is sent as a single string in recipe_data.
     */
    interface PrescriptionApi {
        @FormUrlEncoded
        @POST("/doctor/pdRecipePost")
        Observable<NetworkResponse> submit(@Field("access_token") String token, @Field("message_id") Integer messageId,
                                           @Field("register_id") Integer registerId, @Field("patient_id") Integer patientId,
                                           @Field("recipe_data") String recipeData);
    }

    private final String token;
    private final Integer messageId;
    private final Integer registerId;
    private final Integer patientId;
    private final String recipeData;
    private TaskProgress progress;
    private TaskCallback callback;

    public SubmitPrescriptionTask(String token, Integer messageId, Integer registerId, Integer patientId, String recipeData) {
        this.token = token;
        this.messageId = messageId;
        this.registerId = registerId;
        this.patientId = patientId;
        this.recipeData = recipeData;
    }

    public void setProgress(TaskProgress progress) {
        this.progress = progress;
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    public void execute() {
        if (progress != null) {
            progress.showProgress();
        }
        ApiClient.create(PrescriptionApi.class).submit(token, messageId, registerId, patientId, recipeData)
                .compose(ApiClient.<NetworkResponse>transformer())
                .subscribe(new Action1<NetworkResponse>() {
                    @Override
                    public void call(NetworkResponse response) {
                        done(response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // The error is folded into an empty NetworkResponse filled by
                        // ApiException.failure. The callback therefore gets the same type on both
                        // paths, and the caller must tell them apart by the response's content,
                        // not by the code.
                        done(ApiException.failure(new NetworkResponse(), error));
                    }
                });
    }

    /**
     * The progress is dismissed only if it was set, matching the check in execute.
     */
    private void done(NetworkResponse response) {
        if (progress != null) {
            progress.dismissProgress();
        }
        callback.onComplete(0, response);
    }
}
