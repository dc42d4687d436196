/*
 * Fills three TeamInfoFragment members from providers. The presenter and token go through
 * FragmentMemberInjectors, and the activity field is set directly. TeamInfoFragment needs this to
 * run before initMemberGrid, the click handlers and onStart, because all of them use activity.
 */
package com.sellarel.doctor.team.member.ui.fragment;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.di.FragmentMemberInjectors;
import com.sellarel.doctor.team.member.presenter.ServiceInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeamInfoFragment_MembersInjector implements MembersInjector<TeamInfoFragment> {
	private final Provider<ServiceInfoPresenter> presenterProvider;
	private final Provider<String> stringProvider;
	private final Provider<BaseActivity> activityProvider;

	public TeamInfoFragment_MembersInjector(Provider<ServiceInfoPresenter> presenterProvider, Provider<String> stringProvider, Provider<BaseActivity> activityProvider) {
		// These asserts act only when assertions are enabled; otherwise a null provider is kept
		// and first used in injectMembers.
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
		assert stringProvider != null;
		this.stringProvider = stringProvider;
		assert activityProvider != null;
		this.activityProvider = activityProvider;
	}

	public static MembersInjector<TeamInfoFragment> create(Provider<ServiceInfoPresenter> presenterProvider, Provider<String> stringProvider, Provider<BaseActivity> activityProvider) {
		return new TeamInfoFragment_MembersInjector(presenterProvider, stringProvider, activityProvider);
	}

	@Override
	public void injectMembers(TeamInfoFragment instance) {
		// A null fragment fails with NullPointerException before any provider is read.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		FragmentMemberInjectors.injectPresenter(instance, presenterProvider);
		FragmentMemberInjectors.injectToken(instance, stringProvider);
		// The field has package access in this same package, so it is assigned directly from one
		// provider call per injection.
		instance.activity = activityProvider.get();
	}
}
