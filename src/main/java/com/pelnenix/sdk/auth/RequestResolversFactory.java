/*
 * Dagger Factory that builds the List of RequestResolver by passing a primary and a secondary
 * resolver, each resolved from its provider, to AuthModule.provideRequestResolvers.
 */
package com.pelnenix.sdk.auth;

import com.pelnenix.sdk.network.cheggapiclient.RequestResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class RequestResolversFactory implements Factory<List<RequestResolver>> {
  private final AuthModule module;

  private final Provider<RequestResolver> primaryResolverProvider;

  private final Provider<RequestResolver> secondaryResolverProvider;

  public RequestResolversFactory(
    AuthModule module,
    Provider<RequestResolver> primaryResolverProvider,
    Provider<RequestResolver> secondaryResolverProvider) {
    this.module = module;
    this.primaryResolverProvider = primaryResolverProvider;
    this.secondaryResolverProvider = secondaryResolverProvider;
  }

  /**
   * Each call resolves both providers again and obtains a new list from the module.
   */
  @Override
  public List<RequestResolver> get() {
    return proxyProvideRequestResolvers(module, primaryResolverProvider, secondaryResolverProvider);
  }

  public static RequestResolversFactory create(
      AuthModule module,
      Provider<RequestResolver> primaryResolverProvider,
      Provider<RequestResolver> secondaryResolverProvider) {
    return new RequestResolversFactory(module, primaryResolverProvider, secondaryResolverProvider);
  }

  public static List<RequestResolver> proxyProvideRequestResolvers(
      AuthModule instance,
      Provider<RequestResolver> primaryResolverProvider,
      Provider<RequestResolver> secondaryResolverProvider) {
    // The primary resolver is fetched before the secondary and passed in that order; their
    // placement in the list is left to the module.
    return provideRequestResolvers(
        instance, primaryResolverProvider.get(), secondaryResolverProvider.get());
  }

  public static List<RequestResolver> provideRequestResolvers(
      AuthModule instance,
      RequestResolver primaryResolver,
      RequestResolver secondaryResolver) {
    // A null list from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRequestResolvers(primaryResolver, secondaryResolver), "Cannot return null from a non-@Nullable @Provides method");
  }
}
