/*
 * Dagger factory that builds a KartePresenter from a provided RequestInfo and then runs the
 * members injector on it.
 */
package com.sellarel.doctor.team.patient.karte.presenter;

import com.sellarel.framework.network.RequestInfo;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class KartePresenterFactory implements Factory<KartePresenter> {

    private final MembersInjector<KartePresenter> membersInjector;

    private final Provider<RequestInfo> requestParamsProvider;

    /**
     * These asserts check for null only when the JVM runs with assertions enabled.
     */
    public KartePresenterFactory(MembersInjector<KartePresenter> membersInjector, Provider<RequestInfo> requestParamsProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert requestParamsProvider != null;
        this.requestParamsProvider = requestParamsProvider;
    }

    @Override
    public KartePresenter get() {
        // Each call takes a new RequestInfo from the provider and creates a new presenter. The
        // instance returned is the one passed through injectMembers.
        return MembersInjectors.injectMembers(membersInjector, new KartePresenter(requestParamsProvider.get()));
    }

    public static Factory<KartePresenter> create(MembersInjector<KartePresenter> membersInjector, Provider<RequestInfo> requestParamsProvider) {
        return new KartePresenterFactory(membersInjector, requestParamsProvider);
    }
}
