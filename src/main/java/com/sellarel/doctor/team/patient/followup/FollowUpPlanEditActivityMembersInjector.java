/*
 * Fills a FollowUpPlanEditActivity's members from two providers, a presenter and a String, by
 * delegating both writes to ActivityInjector.
 */
package com.sellarel.doctor.team.patient.followup;

import com.sellarel.doctor.di.ActivityInjector;
import com.sellarel.doctor.team.patient.followup.presenter.FollowUpPlanEditPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FollowUpPlanEditActivityMembersInjector implements MembersInjector<FollowUpPlanEditActivity> {
  private final Provider<FollowUpPlanEditPresenter> presenterProvider;
  private final Provider<String> stringProvider;

  public FollowUpPlanEditActivityMembersInjector(
      Provider<FollowUpPlanEditPresenter> presenterProvider, Provider<String> stringProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is accepted.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert stringProvider != null;
    this.stringProvider = stringProvider;
  }

  public static MembersInjector<FollowUpPlanEditActivity> create(
      Provider<FollowUpPlanEditPresenter> presenterProvider, Provider<String> stringProvider) {
    return new FollowUpPlanEditActivityMembersInjector(presenterProvider, stringProvider);
  }

  @Override
  public void injectMembers(FollowUpPlanEditActivity instance) {
    // A null target is rejected with NullPointerException before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is injected before the String value.
    ActivityInjector.injectPresenter(instance, presenterProvider);
    ActivityInjector.injectString(instance, stringProvider);
  }

}
