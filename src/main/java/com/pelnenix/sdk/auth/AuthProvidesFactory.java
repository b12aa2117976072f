package com.pelnenix.sdk.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides AuthApi through AuthModule.provideOAuthAccessToken, fetching the PelnenixUserService on
 * every get().
 */
public final class AuthProvidesFactory implements Factory<AuthApi> {
  private final AuthModule module;

  private final Provider<PelnenixUserService> sessionStoreProvider;

  public AuthProvidesFactory(AuthModule module, Provider<PelnenixUserService> sessionStoreProvider) {
    this.module = module;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public AuthApi get() {
    return proxyProvideAuthApi(module, sessionStoreProvider);
  }

  public static AuthProvidesFactory create(
      AuthModule module, Provider<PelnenixUserService> sessionStoreProvider) {
    return new AuthProvidesFactory(module, sessionStoreProvider);
  }

  public static AuthApi proxyProvideAuthApi(AuthModule instance, Provider<PelnenixUserService> sessionStoreProvider) {
    return provideAuthApi(instance, sessionStoreProvider.get());
  }

  public static AuthApi provideAuthApi(AuthModule instance, PelnenixUserService sessionStore) {
    // Fails with a NullPointerException carrying this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideOAuthAccessToken(sessionStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
