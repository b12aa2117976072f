/*
 * Dagger Factory that produces Identifiable by passing a SessionStore taken from its provider to
 * AuthModule.provideOAuthAccessToken.
 */
package com.pelnenix.sdk.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides Identifiable through AuthModule.provideOAuthAccessToken, fetching the SessionStore on
 * every get().
 */
public final class AuthProvidesFactory implements Factory<Identifiable> {
  private final AuthModule module;

  private final Provider<SessionStore> sessionStoreProvider;

  public AuthProvidesFactory(AuthModule module, Provider<SessionStore> sessionStoreProvider) {
    this.module = module;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  /**
   * Fetches the SessionStore from its provider on every call and never caches the result.
   */
  @Override
  public Identifiable get() {
    return proxyProvideAuthApi(module, sessionStoreProvider);
  }

  public static AuthProvidesFactory create(
      AuthModule module, Provider<SessionStore> sessionStoreProvider) {
    return new AuthProvidesFactory(module, sessionStoreProvider);
  }

  public static Identifiable proxyProvideAuthApi(AuthModule instance, Provider<SessionStore> sessionStoreProvider) {
    return provideAuthApi(instance, sessionStoreProvider.get());
  }

  public static Identifiable provideAuthApi(AuthModule instance, SessionStore sessionStore) {
    // A null from the module throws NullPointerException carrying this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.provideOAuthAccessToken(sessionStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
