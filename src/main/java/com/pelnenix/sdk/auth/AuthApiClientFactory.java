package com.pelnenix.sdk.auth;

import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() builds a new PelnenixAuthApi. Nothing here caches it, so any single-instance scope must
 * come from whoever holds this factory.
 */
public final class AuthApiClientFactory implements Factory<PelnenixAuthApi> {
  private final Provider<PelnenixAPIClient> clientProvider;

  public AuthApiClientFactory(Provider<PelnenixAPIClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public PelnenixAuthApi get() {
    return createFromProvider(clientProvider);
  }

  public static AuthApiClientFactory create(Provider<PelnenixAPIClient> clientProvider) {
    return new AuthApiClientFactory(clientProvider);
  }

  /**
   * The client is taken from the provider when this runs, not when the factory is built.
   */
  public static PelnenixAuthApi createFromProvider(
      Provider<PelnenixAPIClient> clientProvider) {
    return new PelnenixAuthApi(clientProvider.get());
  }

  public static PelnenixAuthApi createFromClient(
      PelnenixAPIClient client) {
    return new PelnenixAuthApi(client);
  }
}
