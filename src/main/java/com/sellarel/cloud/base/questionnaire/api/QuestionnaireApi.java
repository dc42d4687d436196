/*
 * Wraps two form-encoded POST calls to the doctor server through Retrofit and RxJava: one loads
 * the questions of a patient's questionnaire and the other saves its answers. Each call builds the
 * Retrofit service from ApiClient and passes the response through ApiClient.handleResult, so
 * callers subscribe to results that are already unwrapped. Both calls carry the same token, sync
 * id, type, fully flag and follow id. The fetch adds a date, and the save adds the answers as a
 * JSON string.
 */
package com.sellarel.cloud.base.questionnaire.api;

import com.sellarel.cloud.base.questionnaire.bean.QuestionItem;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.task.ApiResult;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Fetches a questionnaire of a patient (its questions with the saved answers) and saves its
 * answers, a JSON object of answers by question key.
 */
public class QuestionnaireApi {

    /**
     * The field names here are the server's form keys, so renaming one changes what the server
     * receives.
     */
    interface Service {
        @POST("/doctor/questionnaire")
        @FormUrlEncoded
        Observable<List<QuestionItem>> getQuestionnaire(@Field("access_token") String token,
                                                        @Field("syncid") String id,
                                                        @Field("type") String type,
                                                        @Field("date") String date,
                                                        @Field("fully") String fully,
                                                        @Field("followid") String followId);

        @POST("/doctor/questionnaireSave")
        @FormUrlEncoded
        Observable<ApiResult> saveQuestionnaire(@Field("access_token") String token,
                                                @Field("syncid") String id,
                                                @Field("type") String type,
                                                @Field("data") String content,
                                                @Field("fully") String fully,
                                                @Field("followid") String followId);
    }

    /**
     * Nothing is sent until the returned Observable is subscribed.
     */
    public static Observable<List<QuestionItem>> getQuestionnaire(String token, String id, String type, String date, String fully, String followId) {
        return ApiClient.create(Service.class).getQuestionnaire(token, id, type, date, fully, followId)
                .compose(ApiClient.<List<QuestionItem>>handleResult());
    }

    /**
     * The caller serialises the answers into content, and they are sent as the form field "data".
     */
    public static Observable<ApiResult> saveQuestionnaire(String token, String id, String type, String content, String fully, String followId) {
        return ApiClient.create(Service.class).saveQuestionnaire(token, id, type, content, fully, followId)
                .compose(ApiClient.<ApiResult>handleResult());
    }
}
