/*
 * A Dagger factory that resolves four providers and passes the results to
 * AuthModule.provideAuthHelper on every get(); any caching is left to whatever wraps this factory.
 */
package com.pelnenix.sdk.auth;

import com.pelnenix.sdk.analytics.SocialAuthAnalytics;
import com.pelnenix.sdk.auth.api.AuthServices;
import com.pelnenix.sdk.auth.api.impl.facebook.FacebookAuthHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the FacebookAuthHelper that AuthModule.provideAuthHelper builds.
 */
public final class AuthServiceFactory implements Factory<FacebookAuthHelper> {
  /**
   * The module instance is held directly, and its provideAuthHelper runs on every get().
   */
  private final AuthModule module;

  private final Provider<FacebookAuthManager> facebookAuthManagerProvider;

  private final Provider<AuthServices> authServicesProvider;

  private final Provider<SocialAuthAnalytics> analyticsProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  public AuthServiceFactory(AuthModule module,
      Provider<FacebookAuthManager> facebookAuthManagerProvider,
      Provider<AuthServices> authServicesProvider, Provider<SocialAuthAnalytics> analyticsProvider,
      Provider<SessionStore> sessionStoreProvider) {
    this.module = module;
    this.facebookAuthManagerProvider = facebookAuthManagerProvider;
    this.authServicesProvider = authServicesProvider;
    this.analyticsProvider = analyticsProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public FacebookAuthHelper get() {
    // Providers are resolved in argument order: Facebook manager, auth services, analytics,
    // session store. A null helper from the module throws NullPointerException with the given
    // message, so get() never returns null.
    return Preconditions.checkNotNull(module.provideAuthHelper(facebookAuthManagerProvider.get(), authServicesProvider.get(), analyticsProvider.get(), sessionStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AuthServiceFactory create(AuthModule module,
      Provider<FacebookAuthManager> facebookAuthManagerProvider,
      Provider<AuthServices> authServicesProvider, Provider<SocialAuthAnalytics> analyticsProvider,
      Provider<SessionStore> sessionStoreProvider) {
    // Mirrors the constructor argument for argument.
    return new AuthServiceFactory(module, facebookAuthManagerProvider, authServicesProvider,
        analyticsProvider, sessionStoreProvider);
  }
}
