/*
 * Fills a ServiceItemActivity's presenter and token from two providers. The constructor or create
 * stores the providers. Each injectMembers call passes them to ActivityInjector, presenter first
 * and then token.
 */
package com.sellarel.doctor.team.member.ui.activity;

import com.sellarel.doctor.di.ActivityInjector;
import com.sellarel.doctor.team.member.presenter.ServiceItemPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceItemActivity_MembersInjector implements MembersInjector<ServiceItemActivity> {
	private final Provider<ServiceItemPresenter> presenterProvider;
	private final Provider<String> stringProvider;

	public ServiceItemActivity_MembersInjector(Provider<ServiceItemPresenter> presenterProvider, Provider<String> stringProvider) {
		// These asserts act only when assertions are enabled; otherwise a null provider is stored
		// without a check.
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
		assert stringProvider != null;
		this.stringProvider = stringProvider;
	}

	public static MembersInjector<ServiceItemActivity> create(Provider<ServiceItemPresenter> presenterProvider, Provider<String> stringProvider) {
		return new ServiceItemActivity_MembersInjector(presenterProvider, stringProvider);
	}

	@Override
	public void injectMembers(ServiceItemActivity instance) {
		// A null target fails fast with NullPointerException before either provider is touched.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		ActivityInjector.injectPresenter(instance, presenterProvider);
		ActivityInjector.injectToken(instance, stringProvider);
	}
}
