/*
 * Static helpers that fill the presenter and token fields of a BaseDaggerActivity.
 */
package com.sellarel.doctor.di;

import com.sellarel.framework.mvp.BasePresenter;
import com.sellarel.framework.mvp.IView;

import javax.inject.Provider;

/**
 * 给{@link BaseDaggerActivity}的成员赋值，由各MembersInjector调用。
 */
public final class ActivityInjector {

    private ActivityInjector() {
    }

    /**
     * Sets a new presenter from the provider and binds the activity to it as its view.
     */
    @SuppressWarnings("unchecked")
    public static <P extends BasePresenter> void injectPresenter(BaseDaggerActivity<P> instance, Provider<P> provider) {
        // The provider is asked only once, so presenter and mPresenter hold the same instance.
        P presenter = provider.get();
        instance.presenter = presenter;
        instance.mPresenter = presenter;
        // An activity that does not implement IView keeps the presenter, but no view is attached
        // to it.
        if (instance instanceof IView) {
            presenter.attachView((IView) instance);
        }
    }

    public static void injectToken(BaseDaggerActivity<?> instance, Provider<String> provider) {
        instance.token = provider.get();
    }

    /**
     * injectString and injectArgument both write into the token field, the same as injectToken.
     */
    public static void injectString(BaseDaggerActivity<?> instance, Provider<String> provider) {
        injectToken(instance, provider);
    }

    public static void injectArgument(BaseDaggerActivity<?> instance, Provider<String> provider) {
        injectToken(instance, provider);
    }
}
