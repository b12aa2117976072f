/*
 * Dagger Factory that supplies a GoogleAuthHelper by calling AuthModule.provideGoogleAuthHelper
 * with an AuthServices, ConfigSettings, SocialAuthAnalytics and SessionStore drawn from their
 * providers. get delegates to the static proxy, which resolves each provider. The proxy then calls
 * the static provide method, which rejects a null result.
 */
package com.pelnenix.sdk.auth;

import app.analytics.ConfigSettings;

import com.pelnenix.sdk.analytics.SocialAuthAnalytics;
import com.pelnenix.sdk.auth.api.AuthServices;
import com.pelnenix.sdk.auth.api.impl.google.GoogleAuthHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GoogleAuthHelperFactory implements Factory<GoogleAuthHelper> {
  private final AuthModule module;

  private final Provider<AuthServices> authServicesProvider;

  private final Provider<ConfigSettings> preferencesProvider;

  private final Provider<SocialAuthAnalytics> analyticsProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  public GoogleAuthHelperFactory(
    AuthModule module,
    Provider<AuthServices> authServicesProvider,
    Provider<ConfigSettings> preferencesProvider,
    Provider<SocialAuthAnalytics> analyticsProvider,
    Provider<SessionStore> sessionStoreProvider) {
    this.module = module;
    this.authServicesProvider = authServicesProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  /**
   * Nothing is cached here: each call fetches all four dependencies again and asks the module for
   * a result, so any scoping is decided by the providers and the module.
   */
  @Override
  public GoogleAuthHelper get() {
    return proxyProvideGoogleAuthHelper(
        module, authServicesProvider, preferencesProvider, analyticsProvider, sessionStoreProvider);
  }

  public static GoogleAuthHelperFactory create(
      AuthModule module,
      Provider<AuthServices> authServicesProvider,
      Provider<ConfigSettings> preferencesProvider,
      Provider<SocialAuthAnalytics> analyticsProvider,
      Provider<SessionStore> sessionStoreProvider) {
    return new GoogleAuthHelperFactory(
        module, authServicesProvider, preferencesProvider, analyticsProvider, sessionStoreProvider);
  }

  public static GoogleAuthHelper proxyProvideGoogleAuthHelper(
      AuthModule instance,
      Provider<AuthServices> authServicesProvider,
      Provider<ConfigSettings> preferencesProvider,
      Provider<SocialAuthAnalytics> analyticsProvider,
      Provider<SessionStore> sessionStoreProvider) {
    // Providers are resolved in argument order before the module is called; if one throws, the
    // module is never reached.
    return provideGoogleAuthHelper(
        instance,
        authServicesProvider.get(),
        preferencesProvider.get(),
        analyticsProvider.get(),
        sessionStoreProvider.get());
  }

  public static GoogleAuthHelper provideGoogleAuthHelper(
      AuthModule instance,
      AuthServices authServices,
      ConfigSettings preferences,
      SocialAuthAnalytics analytics,
      SessionStore sessionStore) {
    // Dagger's Preconditions.checkNotNull throws NullPointerException with this message when the
    // module returns null.
    return Preconditions.checkNotNull(
        instance.provideGoogleAuthHelper(authServices, preferences, analytics, sessionStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
