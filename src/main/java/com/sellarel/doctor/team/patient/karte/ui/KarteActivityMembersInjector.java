/*
 * Dagger members injector for KarteActivity that supplies its presenter and a string through
 * ActivityInjector.
 */
package com.sellarel.doctor.team.patient.karte.ui;

import com.sellarel.doctor.di.ActivityInjector;
import com.sellarel.doctor.team.patient.karte.presenter.KartePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KarteActivityMembersInjector implements MembersInjector<KarteActivity> {

    private final Provider<KartePresenter> presenterProvider;

    private final Provider<String> stringProvider;

    /**
     * Both providers are checked with assert, which runs only when assertions are enabled.
     */
    public KarteActivityMembersInjector(Provider<KartePresenter> presenterProvider, Provider<String> stringProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert stringProvider != null;
        this.stringProvider = stringProvider;
    }

    public static MembersInjector<KarteActivity> create(Provider<KartePresenter> presenterProvider, Provider<String> stringProvider) {
        return new KarteActivityMembersInjector(presenterProvider, stringProvider);
    }

    @Override
    public void injectMembers(KarteActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ActivityInjector.injectPresenter(instance, presenterProvider);
        ActivityInjector.injectString(instance, stringProvider);
    }
}
