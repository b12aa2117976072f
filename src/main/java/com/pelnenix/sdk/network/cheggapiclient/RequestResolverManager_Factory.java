/*
 * Dagger Factory for RequestResolverManager. get, provideInstance and newRequestResolverManager
 * each build a new manager, while create always returns the one shared factory.
 */
package com.pelnenix.sdk.network.cheggapiclient;

import dagger.internal.Factory;

public final class RequestResolverManager_Factory implements Factory<RequestResolverManager> {
  private static final RequestResolverManager_Factory INSTANCE = new RequestResolverManager_Factory();

  public static RequestResolverManager_Factory create() {
    return INSTANCE;
  }

  public static RequestResolverManager newRequestResolverManager() {
    return new RequestResolverManager();
  }

  @Override
  public RequestResolverManager get() {
    return provideInstance();
  }

  public static RequestResolverManager provideInstance() {
    return new RequestResolverManager();
  }
}
