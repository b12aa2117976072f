/*
 * Provides PelnenixAuthApi to dependency injection through AuthModule, with static helpers for
 * building it from a provider or from an already resolved client.
 */
package com.pelnenix.sdk.auth;

import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for PelnenixAuthApi. get() calls AuthModule.provideAuthApiClient with a freshly provided
 * client and caches nothing.
 */
public final class PelnenixAuthApiFactory implements Factory<PelnenixAuthApi> {
  private final AuthModule module;
  private final Provider<PelnenixAPIClient> clientProvider;

  public PelnenixAuthApiFactory(AuthModule module, Provider<PelnenixAPIClient> clientProvider) {  
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override public PelnenixAuthApi get() {  
    return provideInstance(module, clientProvider);
  }
  
  public static PelnenixAuthApi provideInstance(AuthModule module, Provider<PelnenixAPIClient> clientProvider) {  
    return proxyProvideAuthApi(module, clientProvider.get());
  }
  
  /**
   * Only captures its arguments; the client is not resolved until get().
   */
  public static PelnenixAuthApiFactory create(AuthModule module, Provider<PelnenixAPIClient> clientProvider) {  
    return new PelnenixAuthApiFactory(module, clientProvider);
  }
  
  /**
   * A null from provideAuthApiClient becomes a NullPointerException carrying the quoted message,
   * so injection never receives a null api.
   */
  public static PelnenixAuthApi proxyProvideAuthApi(AuthModule instance, PelnenixAPIClient pelnenixAPIClient) {  
    return Preconditions.checkNotNull(
        instance.provideAuthApiClient(pelnenixAPIClient), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
