/*
 * Dagger factory that supplies ServiceInfoPresenter instances; get and createPresenter both return
 * a fresh presenter with its members injected, and create wraps a members injector in a new
 * factory.
 */
package com.sellarel.doctor.team.member.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Builds a new ServiceInfoPresenter on every call and passes it to MembersInjectors.injectMembers
 * together with the members injector.
 */
public final class ServiceInfoPresenterFactory implements Factory<ServiceInfoPresenter> {
  private final MembersInjector<ServiceInfoPresenter> provider;

  @Override
  public ServiceInfoPresenter get() {
    return createPresenter();
  }

  public ServiceInfoPresenterFactory(MembersInjector<ServiceInfoPresenter> provider) {
    // The assert only runs when Java assertions are enabled; otherwise a null provider is stored
    // as given.
    assert provider != null;
    this.provider = provider;
  }

  public ServiceInfoPresenter createPresenter() {
    return MembersInjectors.injectMembers(provider, new ServiceInfoPresenter());
  }

  public static Factory<ServiceInfoPresenter> create(MembersInjector<ServiceInfoPresenter> provider) {
    return new ServiceInfoPresenterFactory(provider);
  }
}
