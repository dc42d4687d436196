package com.sellarel.framework.network;

import rx.Observable;

/**
 * Services and transformer of the shared Retrofit (see RetrofitManager).
 */
public class ApiManager {

    public static <T> T getService(Class<T> service) {
        return RetrofitManager.create(service);
    }

    public static <T> Observable.Transformer<T, T> getTransformer() {
        return RetrofitManager.schedulerTransformer();
    }
}
