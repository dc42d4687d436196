package com.sellarel.framework.network;

import rx.Observable;

/**
 * Services and transformer of the shared Retrofit (see RetrofitManager).
 */
public class ServiceFactory {

    public static <T> T create(Class<T> service) {
        return RetrofitManager.create(service);
    }

    public static <T> Observable.Transformer<T, T> transformer() {
        return RetrofitManager.schedulerTransformer();
    }
}
