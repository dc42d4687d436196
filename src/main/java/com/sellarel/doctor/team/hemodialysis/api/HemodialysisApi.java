/*
 * Declares three form-encoded POST endpoints in Service. Each is exposed through a static method
 * that builds the service with ApiClient.create and applies ApiClient.transformer() to the
 * resulting Observable, which is returned to the caller.
 */
package com.sellarel.doctor.team.hemodialysis.api;

import com.sellarel.doctor.team.hemodialysis.model.HemodialysisHistory;
import com.sellarel.doctor.team.hemodialysis.model.HemodialysisRecipe;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.task.ApiResult;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * A patient's hemodialysis recipe: the current one (or one of the history by recipe id), the
 * history, and sending a new recipe (its fields as JSON).
 */
public class HemodialysisApi {

    interface Service {
        @FormUrlEncoded
        @POST("/doctor/hdRecipe")
        Observable<HemodialysisRecipe> fetchRecipe(@Field("access_token") String token, @Field("messageid") Integer messageId,
                                                   @Field("syncid") Integer syncId, @Field("serviceid") Integer serviceId,
                                                   @Field("recipeid") Integer recipeId);

        @FormUrlEncoded
        @POST("/doctor/hdRecipeHistory")
        Observable<List<HemodialysisHistory>> fetchRecipeHistory(@Field("access_token") String token, @Field("syncid") Integer syncId,
                                                                 @Field("serviceid") Integer serviceId);

        /**
         * prescribe_detail carries the whole new recipe as one JSON text built by the caller; the
         * response is parsed as a plain ApiResult.
         */
        @FormUrlEncoded
        @POST("/doctor/hdRecipePost")
        Observable<ApiResult> postRecipe(@Field("access_token") String token, @Field("messageid") Integer messageId,
                                         @Field("syncid") Integer syncId, @Field("serviceid") Integer serviceId,
                                         @Field("prescribe_detail") String prescribeDetail);
    }

    /**
     * Each call builds a fresh Service through ApiClient.create; passing a null recipeId leaves
     * the recipeid key out of the form.
     */
    public static Observable<HemodialysisRecipe> fetchRecipe(String token, Integer messageId, Integer syncId, Integer serviceId, Integer recipeId) {
        return ApiClient.create(Service.class).fetchRecipe(token, messageId, syncId, serviceId, recipeId)
                .compose(ApiClient.<HemodialysisRecipe>transformer());
    }

    public static Observable<List<HemodialysisHistory>> fetchRecipeHistory(String token, Integer syncId, Integer serviceId) {
        return ApiClient.create(Service.class).fetchRecipeHistory(token, syncId, serviceId)
                .compose(ApiClient.<List<HemodialysisHistory>>transformer());
    }

    /**
     * Same pattern as the other two; a null messageId drops the messageid key from the form.
     */
    public static Observable<ApiResult> postRecipe(String token, Integer messageId, Integer syncId, Integer serviceId, String prescribeDetail) {
        return ApiClient.create(Service.class).postRecipe(token, messageId, syncId, serviceId, prescribeDetail)
                .compose(ApiClient.<ApiResult>transformer());
    }
}
