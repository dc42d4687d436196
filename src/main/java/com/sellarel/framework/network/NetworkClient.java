/*
 * Hands out services and the scheduler transformer of the shared Retrofit by passing straight to
 * RetrofitManager; transformer and defaultTransformer return the same kind of transformer.
 */
package com.sellarel.framework.network;

import rx.Observable;

/**
 * Services and transformers of the shared Retrofit (see RetrofitManager).
 */
public class NetworkClient {

    public static <T> T createService(Class<T> service) {
        return RetrofitManager.create(service);
    }

    public static <T> Observable.Transformer<T, T> transformer() {
        return RetrofitManager.schedulerTransformer();
    }

    public static <T> Observable.Transformer<T, T> defaultTransformer() {
        return RetrofitManager.schedulerTransformer();
    }
}
