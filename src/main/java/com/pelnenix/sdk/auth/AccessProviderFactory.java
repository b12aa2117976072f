/*
 * Supplies an AccessApi to dependency injection by delegating to AuthModule.provideAccessApi. Each
 * get() pulls a client and a user service from their providers and passes them, with the held
 * module, through provideInstance to proxyProvideAccess, which rejects a null result. The static
 * methods let callers build the factory, or the api itself, with dependencies they already hold,
 * skipping the providers.
 */
package com.pelnenix.sdk.auth;

import com.pelnenix.sdk.access.AccessApi;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccessProviderFactory implements Factory<AccessApi> {
  private final AuthModule module;
  private final Provider<PelnenixAPIClient> clientProvider;
  private final Provider<UserService> userServiceProvider;

  public AccessProviderFactory(AuthModule module,
      Provider<PelnenixAPIClient> clientProvider,
      Provider<UserService> userServiceProvider) {  
    this.module = module;
    this.clientProvider = clientProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override public AccessApi get() {  
    return provideInstance(module, clientProvider, userServiceProvider);
  }
  
  public static AccessApi provideInstance(AuthModule module, 
      Provider<PelnenixAPIClient> clientProvider,
      Provider<UserService> userServiceProvider) {  
    return proxyProvideAccess(module, clientProvider.get(), userServiceProvider.get());
  }
  
  public static AccessProviderFactory create(AuthModule module, 
      Provider<PelnenixAPIClient> clientProvider,
      Provider<UserService> userServiceProvider) {  
    return new AccessProviderFactory(module, clientProvider, userServiceProvider);
  }
  
  /**
   * A null from the module becomes a NullPointerException carrying the quoted message instead of
   * reaching the injection site.
   */
  public static AccessApi proxyProvideAccess(AuthModule instance, PelnenixAPIClient pelnenixAPIClient, UserService userService) {  
    return Preconditions.checkNotNull(
        instance.provideAccessApi(pelnenixAPIClient, userService), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
