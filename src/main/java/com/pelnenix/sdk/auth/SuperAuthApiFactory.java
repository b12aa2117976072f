/*
 * Supplies SuperAuthApi instances for Dagger from a PelnenixAPIClient provider and a ConfigManager
 * provider. get() builds a new SuperAuthApi on every call, and each new instance recomputes its
 * source params from whatever config the provider returns at that moment.
 */
package com.pelnenix.sdk.auth;

import app.analytics.ConfigManager;

import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuperAuthApiFactory implements Factory<SuperAuthApi> {
  private final Provider<PelnenixAPIClient> apiClientProvider;
  private final Provider<ConfigManager> configProvider;

  public SuperAuthApiFactory(Provider<PelnenixAPIClient> apiClientProvider,Provider<ConfigManager> configProvider) {
    this.apiClientProvider = apiClientProvider;
    this.configProvider = configProvider;
  }

  @Override
  public SuperAuthApi get() {
    return provideInstance(apiClientProvider, configProvider);
  }

  /**
   * Only stores the providers; none of them is called until get().
   */
  public static SuperAuthApiFactory create(Provider<PelnenixAPIClient> apiClientProvider,Provider<ConfigManager> configProvider) {
    return new SuperAuthApiFactory(apiClientProvider, configProvider);
  }

  public static SuperAuthApi provideInstance(Provider<PelnenixAPIClient> apiClientProvider,Provider<ConfigManager> configProvider) {
    return new SuperAuthApi(apiClientProvider.get(), configProvider.get());
  }

  /** Proxies {@link SuperAuthApi#SuperAuthApi} */
  public static SuperAuthApi newSuperAuthApi(
      PelnenixAPIClient apiClient, ConfigManager appConfig) {
    // Takes values already at hand, in constructor order: client first, then config.
    return new SuperAuthApi(apiClient, appConfig);
  }
}
