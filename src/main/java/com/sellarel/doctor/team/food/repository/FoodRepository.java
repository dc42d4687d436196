/*
 * Gives static entry points to the food endpoints. Each call builds a FoodApi through
 * RetrofitManager, issues the request, and applies RetrofitManager's scheduler transformer before
 * handing back the Observable.
 */
package com.sellarel.doctor.team.food.repository;

import com.sellarel.doctor.team.food.api.FoodApi;
import com.sellarel.doctor.team.food.model.Food;
import com.sellarel.doctor.team.food.model.FoodCategory;
import com.sellarel.framework.network.RetrofitManager;

import java.util.List;

import retrofit2.http.Field;

import rx.Observable;

public class FoodRepository {

    /**
     * Asks RetrofitManager for an implementation on every request. It is synchronized on the
     * class, so concurrent callers create it one at a time.
     */
    private synchronized static FoodApi provideApi() {
        return RetrofitManager.create(FoodApi.class);
    }

    public static Observable<List<FoodCategory>> fetchFoodCategories(String accessToken) {
        // Nothing is sent until the returned Observable is subscribed.
        return provideApi().fetchFoodCategories(accessToken)
                           .compose(RetrofitManager.<List<FoodCategory>>schedulerTransformer());
    }

    public static Observable<List<Food>> fetchFoods(String accessToken, Integer categoryId, Integer limit, Integer offset) {
        return provideApi().fetchFoods(accessToken, categoryId, limit, offset)
                           .compose(RetrofitManager.<List<Food>>schedulerTransformer());
    }

    public static Observable<List<Food>> searchFoods(@Field(value = "access_token") String accessToken,
                                                     @Field(value = "keyword") String keyword) {
        return provideApi().searchFoods(accessToken, keyword).compose(RetrofitManager.<List<Food>>schedulerTransformer());
    }
}
