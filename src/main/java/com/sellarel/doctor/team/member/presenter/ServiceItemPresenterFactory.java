package com.sellarel.doctor.team.member.presenter;

/**
 * Builds a new ServiceItemPresenter on every call and passes it to b.a.c_2.a together with the
 * provider.
 */
public final class ServiceItemPresenterFactory implements b.a.b_2 {
  private final b.a_2<ServiceItemPresenter> provider;

  @Override
  public Object b() {
    return createPresenter();
  }

  public ServiceItemPresenterFactory(b.a_2<ServiceItemPresenter> provider) {
    // Only checked when assertions are enabled; otherwise a null provider is stored as is.
    assert provider != null;
    this.provider = provider;
  }

  public ServiceItemPresenter createPresenter() {
    return b.a.c_2.a(provider, new ServiceItemPresenter());
  }

  public static b.a.b_2<ServiceItemPresenter> create(b.a_2<ServiceItemPresenter> provider) {
    return new ServiceItemPresenterFactory(provider);
  }
}
