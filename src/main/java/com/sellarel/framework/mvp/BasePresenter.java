package com.sellarel.framework.mvp;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter基类：持有View，并在解绑时注销全部订阅。
 */
public class BasePresenter<V extends IView> {

    /**
     * The attached view; null before attachView and after detachView.
     */
    protected V view;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    @SuppressWarnings("unchecked")
    public void attachView(IView view) {
        this.view = (V) view;
    }

    /**
     * Drops the view and unsubscribes every subscription added through addSubscription.
     */
    public void detachView() {
        this.view = null;
        subscriptions.unsubscribe();
    }

    public V getView() {
        return view;
    }

    public void addSubscription(Subscription subscription) {
        // An unsubscribed CompositeSubscription unsubscribes anything added to it at once.
        if (subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }
}
