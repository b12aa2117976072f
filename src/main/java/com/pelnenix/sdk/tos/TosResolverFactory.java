/*
 * Dagger factory that builds TosResolver instances from four providers, one per constructor
 * argument. It can be used through an instance (create, then get) or through the static
 * newInstance and instantiate helpers, all of which end in the same constructor.
 */
package com.pelnenix.sdk.tos;

import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.auth.api.AuthServices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TosResolverFactory implements Factory<TosResolver> {
  private final Provider<TosService> tosRepositoryProvider;

  private final Provider<TosNavigator> acceptanceHandlerProvider;

  private final Provider<AuthServices> authServicesProvider;

  private final Provider<UserService> userServiceProvider;

  public TosResolverFactory(
      Provider<TosService> tosRepositoryProvider,
      Provider<TosNavigator> acceptanceHandlerProvider,
      Provider<AuthServices> authServicesProvider,
      Provider<UserService> userServiceProvider) {
    this.tosRepositoryProvider = tosRepositoryProvider;
    this.acceptanceHandlerProvider = acceptanceHandlerProvider;
    this.authServicesProvider = authServicesProvider;
    this.userServiceProvider = userServiceProvider;
  }

  /**
   * Every call reads each provider again and returns a new TosResolver. Reusing one instance is
   * left to whoever holds this factory.
   */
  @Override
  public TosResolver get() {
    return newInstance(
        tosRepositoryProvider, acceptanceHandlerProvider, authServicesProvider, userServiceProvider);
  }

  public static TosResolverFactory create(
      Provider<TosService> tosRepositoryProvider,
      Provider<TosNavigator> acceptanceHandlerProvider,
      Provider<AuthServices> authServicesProvider,
      Provider<UserService> userServiceProvider) {
    return new TosResolverFactory(
        tosRepositoryProvider, acceptanceHandlerProvider, authServicesProvider, userServiceProvider);
  }

  public static TosResolver newInstance(
      Provider<TosService> tosRepositoryProvider,
      Provider<TosNavigator> acceptanceHandlerProvider,
      Provider<AuthServices> authServicesProvider,
      Provider<UserService> userServiceProvider) {
    return new TosResolver(tosRepositoryProvider.get(), acceptanceHandlerProvider.get(), authServicesProvider.get(), userServiceProvider.get());
  }

  /**
   * Takes the navigator as Object and casts it, so passing anything that is not a TosNavigator
   * throws ClassCastException here.
   */
  public static TosResolver instantiate(
      TosService tosRepository,
      Object acceptanceHandler,
      AuthServices authServices,
      UserService userService) {
    return new TosResolver(tosRepository, (TosNavigator) acceptanceHandler, authServices, userService);
  }
}
