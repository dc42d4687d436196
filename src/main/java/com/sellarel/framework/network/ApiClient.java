package com.sellarel.framework.network;

import rx.Observable;

/**
 * Creates API services on the shared Retrofit (see RetrofitManager). Every transformer here is
 * the same one: io scheduler, main-thread delivery; answers with a non-zero errcode already end
 * as an ApiException.
 */
public class ApiClient {

    public static <T> T create(Class<T> service) {
        return RetrofitManager.create(service);
    }

    public static <T> T createService(Class<T> service) {
        return RetrofitManager.create(service);
    }

    public static <T> Observable.Transformer<T, T> handleResult() {
        return RetrofitManager.schedulerTransformer();
    }

    public static <T> Observable.Transformer<T, T> resultTransformer() {
        return RetrofitManager.schedulerTransformer();
    }

    public static <T> Observable.Transformer<T, T> transformer() {
        return RetrofitManager.schedulerTransformer();
    }

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return RetrofitManager.schedulerTransformer();
    }
}
