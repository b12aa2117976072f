/*
 * Dagger factory for AccessApiClient: it holds providers for the two dependencies and resolves
 * them only when an instance is requested.
 */
package com.pelnenix.sdk.access;

import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccessApiClientFactory implements Factory<AccessApiClient> {
  private final Provider<PelnenixAPIClient> apiClientProvider;
  private final Provider<UserService> userServiceProvider;

  public AccessApiClientFactory(Provider<PelnenixAPIClient> apiClientProvider, Provider<UserService> userServiceProvider) {
    this.apiClientProvider = apiClientProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public AccessApiClient get() {
    // Builds a new client on every call, pulling fresh values from both providers; this class does
    // no caching of its own.
    return provideInstance(apiClientProvider, userServiceProvider);
  }

  /**
   * create only stores the providers; nothing is resolved until get().
   */
  public static AccessApiClientFactory create(Provider<PelnenixAPIClient> apiClientProvider, Provider<UserService> userServiceProvider) {
    return new AccessApiClientFactory(apiClientProvider, userServiceProvider);
  }

  public static AccessApiClient provideInstance(Provider<PelnenixAPIClient> apiClientProvider, Provider<UserService> userServiceProvider) {
    return new AccessApiClient(apiClientProvider.get(), userServiceProvider.get());
  }

  /**
   * For callers that already hold both dependencies; it bypasses the providers entirely.
   */
  public static AccessApiClient newInstance(PelnenixAPIClient apiClient, UserService userService) {
    return new AccessApiClient(apiClient, userService);
  }
}
