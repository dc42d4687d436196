package com.sellarel.doctor.rx;

import rx.Subscriber;

/**
 * A Subscriber whose hooks do nothing by default; an error is only printed.
 */
public class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(T t) {
    }
}
