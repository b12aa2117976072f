/*
 * Hands the API client to the dependency graph: get() passes the stored AppModule2 to
 * provideInstance, which delegates to the static proxy that calls getApiClient().
 */
package com.pelnenix.math.app;

import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for PelnenixAPIClient. Nothing is cached here, so each get() asks AppModule2 again.
 */
public final class ApiClientProvider implements Factory<PelnenixAPIClient> {
  private final AppModule2 component;

  public ApiClientProvider(AppModule2 component) {
    this.component = component;
  }

  @Override
  public PelnenixAPIClient get() {
    return provideInstance(component);
  }

  public static ApiClientProvider create(AppModule2 component) {
    return new ApiClientProvider(component);
  }

  public static PelnenixAPIClient provideInstance(AppModule2 instance) {
    return proxyProvideApiClient(instance);
  }

  public static PelnenixAPIClient proxyProvideApiClient(AppModule2 instance) {
    // checkNotNull turns a null from getApiClient() into an immediate failure carrying this
    // message, so consumers never receive null.
    return Preconditions.checkNotNull(instance.getApiClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
