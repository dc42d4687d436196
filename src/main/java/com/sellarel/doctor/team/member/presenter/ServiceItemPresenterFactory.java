/*
 * Dagger factory that supplies ServiceItemPresenter instances; get and createPresenter both return
 * a fresh presenter with its members injected, and create wraps a members injector in a new
 * factory.
 */
package com.sellarel.doctor.team.member.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Builds a new ServiceItemPresenter on every call and passes it to MembersInjectors.injectMembers
 * together with the members injector.
 */
public final class ServiceItemPresenterFactory implements Factory<ServiceItemPresenter> {
  private final MembersInjector<ServiceItemPresenter> provider;

  @Override
  public ServiceItemPresenter get() {
    return createPresenter();
  }

  public ServiceItemPresenterFactory(MembersInjector<ServiceItemPresenter> provider) {
    // The assert only runs when Java assertions are enabled; otherwise a null provider is stored
    // as given.
    assert provider != null;
    this.provider = provider;
  }

  public ServiceItemPresenter createPresenter() {
    return MembersInjectors.injectMembers(provider, new ServiceItemPresenter());
  }

  public static Factory<ServiceItemPresenter> create(MembersInjector<ServiceItemPresenter> provider) {
    return new ServiceItemPresenterFactory(provider);
  }
}
