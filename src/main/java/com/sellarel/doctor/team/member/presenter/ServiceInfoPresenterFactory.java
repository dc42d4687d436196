package com.sellarel.doctor.team.member.presenter;

/**
 * Builds a new ServiceInfoPresenter on every call and passes it to b.a.c_2.a together with the
 * provider.
 */
public final class ServiceInfoPresenterFactory implements b.a.b_2 {
  private final b.a_2<ServiceInfoPresenter> provider;

  @Override
  public Object b() {
    return createPresenter();
  }

  public ServiceInfoPresenterFactory(b.a_2<ServiceInfoPresenter> provider) {
    // Only checked when assertions are enabled; otherwise a null provider is stored as is.
    assert provider != null;
    this.provider = provider;
  }

  public ServiceInfoPresenter createPresenter() {
    return b.a.c_2.a(provider, new ServiceInfoPresenter());
  }

  public static b.a.b_2<ServiceInfoPresenter> create(b.a_2<ServiceInfoPresenter> provider) {
    return new ServiceInfoPresenterFactory(provider);
  }
}
