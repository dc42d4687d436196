/*
 * Fills a FollowUpPlanListActivity's injectable members, a presenter and a String argument, each
 * from its own Provider. The two providers are fixed at construction, either directly or through
 * create. injectMembers then hands each provider to ActivityInjector along with the activity,
 * presenter first and argument second.
 */
package com.sellarel.doctor.team.patient.followup;

import com.sellarel.doctor.di.ActivityInjector;
import com.sellarel.doctor.team.patient.followup.presenter.FollowUpPlanListPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FollowUpPlanListActivity_MembersInjector implements MembersInjector<FollowUpPlanListActivity> {
  private final Provider<FollowUpPlanListPresenter> presenterProvider;

  private final Provider<String> argumentProvider;

  public FollowUpPlanListActivity_MembersInjector(
      Provider<FollowUpPlanListPresenter> presenterProvider, Provider<String> argumentProvider) {
    // The asserts only run when Java assertions are enabled; otherwise a null provider is stored
    // unchecked.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert argumentProvider != null;
    this.argumentProvider = argumentProvider;
  }

  public static MembersInjector<FollowUpPlanListActivity> create(
      Provider<FollowUpPlanListPresenter> presenterProvider, Provider<String> argumentProvider) {
    return new FollowUpPlanListActivity_MembersInjector(presenterProvider, argumentProvider);
  }

  @Override
  public void injectMembers(FollowUpPlanListActivity instance) {
    // A null activity is rejected before either provider is handed on, so no member is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ActivityInjector.injectPresenter(instance, presenterProvider);
    ActivityInjector.injectArgument(instance, argumentProvider);
  }
}
