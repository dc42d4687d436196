/*
 * Posts the measurement JSON as a form to the measureUpload endpoint and runs the reply through
 * ApiClient.transformer. A DispatchSubscribe receives it while a CustomDialogProgress is shown.
 * Success and failure both end in the caller's ResultCallback.
 */
package com.sellarel.cloud.measure;

import android.content.Context;

import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.network.ApiException;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.ResultCallback;
import com.sellarel.framework.task.progress.CustomDialogProgress;
import com.sellarel.doctor.rx.DispatchSubscribe;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Uploads a patient's measurements of one type (a JSON list of sheets); the callback gets 0 on
 * success, else the error code.
 */
public class MeasureUploader {

    interface MeasureApi {
        @FormUrlEncoded
        @POST("/doctor/measureUpload")
        Observable<ApiResult> upload(@Field("access_token") String token, @Field("type") String type, @Field("patientid") int patientId,
                                     @Field("serviceid") int serviceId, @Field("data") String data);
    }

    /**
     * Nothing is returned; the caller learns of the end only through callback, which must not be
     * null.
     */
    public static void upload(Context context, String token, String type, int patientId, int serviceId, String json, final ResultCallback callback) {
        ApiClient.create(MeasureApi.class).upload(token, type, patientId, serviceId, json)
                .compose(ApiClient.<ApiResult>transformer())
                .subscribe(new DispatchSubscribe<ApiResult>(context, new CustomDialogProgress(context)) {
                    @Override
                    public void onNext(ApiResult result) {
                        // super.onNext runs before the callback; code 0 then marks success and the
                        // result is passed along.
                        super.onNext(result);
                        callback.onResult(0, result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the result is null and the code comes from
                        // ApiException.codeOf for the thrown error.
                        callback.onResult(ApiException.codeOf(e), null);
                    }
                });
    }
}
