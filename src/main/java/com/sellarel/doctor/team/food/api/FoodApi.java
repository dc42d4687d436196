/*
 * Declares Retrofit form-encoded POST calls for food data. Each call sends the access token as a
 * form field and returns an RxJava Observable of a parsed list.
 */
package com.sellarel.doctor.team.food.api;

import com.sellarel.doctor.team.food.model.Food;
import com.sellarel.doctor.team.food.model.FoodCategory;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface FoodApi {
    @FormUrlEncoded
    @POST(value = "doctor/foodList")
    Observable<List<FoodCategory>> fetchFoodCategories(@Field("access_token") String accessToken);

    /**
     * Uses the same path as fetchFoodCategories; the added categoryid, limit and offset fields
     * select one category's foods and a slice of them.
     */
    @FormUrlEncoded
    @POST(value = "doctor/foodList")
    Observable<List<Food>> fetchFoods(@Field("access_token") String accessToken,
                                      @Field("categoryid") Integer categoryId,
                                      @Field("limit") Integer limit,
                                      @Field("offset") Integer offset);

    /**
     * The leading slash makes Retrofit resolve this path against the host root instead of
     * appending it to the base URL's path.
     */
    @FormUrlEncoded
    @POST(value = "/doctor/foodSearch")
    Observable<List<Food>> searchFoods(@Field(value = "access_token") String accessToken,
                                       @Field(value = "keyword") String keyword);

}
