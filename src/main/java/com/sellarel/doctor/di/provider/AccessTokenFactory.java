package com.sellarel.doctor.di.provider;

public final class AccessTokenFactory implements b.a.b_2<String> {
  private final FragmentModule module;

  public AccessTokenFactory(FragmentModule module) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override public String b() {
    return provideAccessToken();
  }

  /**
   * The token is read on every call, so an account change shows up at once.
   */
  public String provideAccessToken() {
    return b.a.d_2.a(module.getAccessToken3(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<String> create(FragmentModule module) {
    return new AccessTokenFactory(module);
  }
}
