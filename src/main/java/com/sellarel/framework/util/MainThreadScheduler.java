package com.sellarel.framework.util;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 主线程调度：结果回到Android主线程。
 */
public class MainThreadScheduler {

    public static Scheduler get() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler create() {
        return get();
    }

    public static Scheduler mainThread() {
        return get();
    }

    public static Scheduler scheduler() {
        return get();
    }

    /**
     * A transformer that delivers the upstream's items on the main thread.
     */
    public static <T> Observable.Transformer<T, T> apply() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Unsubscribes the given subscription if it is still subscribed; null is ignored.
     */
    public static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
