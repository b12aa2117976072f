/*
 * A Dagger Factory that yields the RequestResolver for authenticated requests. Each get() asks
 * both providers for an instance, one OAuth and one SuperAuth, and lets
 * AuthModule.provideAuthResolver return one of them.
 */
package com.pelnenix.sdk.auth;

import com.pelnenix.sdk.network.cheggapiclient.RequestResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the auth resolver that AuthModule.provideAuthResolver picks from the OAuth and the
 * SuperAuth resolvers.
 */
public final class RequestResolverFactory implements Factory<RequestResolver> {
  private final AuthModule module;

  private final Provider<OAuthResolver> oAuthResolverProvider;

  private final Provider<SuperAuthResolver> superAuthResolverProvider;

  public RequestResolverFactory(AuthModule module, Provider<OAuthResolver> oAuthResolverProvider,
      Provider<SuperAuthResolver> superAuthResolverProvider) {
    this.module = module;
    this.oAuthResolverProvider = oAuthResolverProvider;
    this.superAuthResolverProvider = superAuthResolverProvider;
  }

  @Override
  public RequestResolver get() {
    // Both providers are asked before the module chooses. A null from the module throws
    // NullPointerException with this message instead of being injected.
    return Preconditions.checkNotNull(module.provideAuthResolver(oAuthResolverProvider.get(), superAuthResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The static way to build the factory when wiring the graph; it is the same as calling the
   * constructor.
   */
  public static RequestResolverFactory create(AuthModule module,
      Provider<OAuthResolver> oAuthResolverProvider,
      Provider<SuperAuthResolver> superAuthResolverProvider) {
    return new RequestResolverFactory(module, oAuthResolverProvider, superAuthResolverProvider);
  }
}
