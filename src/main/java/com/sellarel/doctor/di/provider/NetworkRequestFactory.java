/*
 * Supplies a RequestInfo dependency: get calls provideNetworkRequest, which asks
 * ActivityModule.createNetworkRequest for a request labeled with the current access token and
 * throws NullPointerException through Preconditions.checkNotNull if null comes back.
 */
package com.sellarel.doctor.di.provider;

import com.sellarel.framework.network.RequestInfo;

public final class NetworkRequestFactory implements dagger.internal.Factory<RequestInfo> {
  private final ActivityModule activityModule;

  public NetworkRequestFactory(ActivityModule activityModule) {
    assert activityModule != null;
    this.activityModule = activityModule;
  }

  @Override public RequestInfo get() {
    return provideNetworkRequest();
  }

  /**
   * Nothing is cached, so every get yields a new request object.
   */
  public RequestInfo provideNetworkRequest() {
    return dagger.internal.Preconditions.checkNotNull(activityModule.createNetworkRequest(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<RequestInfo> create(ActivityModule activityModule) {
    return new NetworkRequestFactory(activityModule);
  }
}
