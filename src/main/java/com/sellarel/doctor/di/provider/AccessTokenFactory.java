/*
 * Supplies the current access token as a String dependency: get calls provideAccessToken, which
 * reads FragmentModule.getAccessToken3 and throws NullPointerException with the given message
 * through Preconditions.checkNotNull if the token is null.
 */
package com.sellarel.doctor.di.provider;

public final class AccessTokenFactory implements dagger.internal.Factory<String> {
  private final FragmentModule module;

  public AccessTokenFactory(FragmentModule module) {
    // The assert runs only when assertions are enabled, so a null module otherwise fails later,
    // inside provideAccessToken.
    assert module != null;
    this.module = module;
  }

  @Override public String get() {
    return provideAccessToken();
  }

  public String provideAccessToken() {
    return dagger.internal.Preconditions.checkNotNull(module.getAccessToken3(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<String> create(FragmentModule module) {
    return new AccessTokenFactory(module);
  }
}
