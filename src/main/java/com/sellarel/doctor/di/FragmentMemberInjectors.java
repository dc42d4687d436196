package com.sellarel.doctor.di;

import com.sellarel.framework.mvp.BasePresenter;
import com.sellarel.framework.mvp.IView;

import javax.inject.Provider;

/**
 * 给{@link BaseDaggerFragment}的成员赋值，由各MembersInjector调用。
 */
public final class FragmentMemberInjectors {

    private FragmentMemberInjectors() {
    }

    /**
     * Sets a new presenter from the provider and binds the fragment to it as its view.
     */
    public static <P extends BasePresenter> void injectPresenter(BaseDaggerFragment<P> instance, Provider<P> provider) {
        P presenter = provider.get();
        instance.presenter = presenter;
        if (instance instanceof IView) {
            presenter.attachView((IView) instance);
        }
    }

    public static void injectToken(BaseDaggerFragment<?> instance, Provider<String> provider) {
        instance.token = provider.get();
    }
}
