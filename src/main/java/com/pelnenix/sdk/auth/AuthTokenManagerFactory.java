/*
 * Builds AuthTokenManager instances from seven providers for dependency injection. get() resolves
 * every provider anew and hands the results to provideInstance, which calls the constructor.
 * create wraps the providers in a factory, and newAuthTokenManager skips providers entirely for
 * callers that already hold the dependencies. The factory keeps no instance, so each get() yields
 * a new manager unless something wrapping the factory caches it.
 */
package com.pelnenix.sdk.auth;

import android.content.Context;

import com.pelnenix.config.Foundation;
import com.pelnenix.sdk.analytics.AuthAnalytics;
import com.pelnenix.sdk.auth.api.AuthServices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthTokenManagerFactory implements Factory<AuthTokenManager> {
  private final Provider<PelnenixAuthApi> authApiProvider;
  private final Provider<SuperAuthApi> tokenApiProvider;
  private final Provider<Foundation> foundationProvider;
  private final Provider<AuthAnalytics> analyticsProvider;
  private final Provider<AccountStore> accountStoreProvider;
  private final Provider<AuthServices> authServicesProvider;
  /**
   * Its get() result is passed to the constructor, which keeps only the application context
   * derived from it.
   */
  private final Provider<Context> contextProvider;

  public AuthTokenManagerFactory(Provider<PelnenixAuthApi> authApiProvider,
      Provider<SuperAuthApi> tokenApiProvider,
      Provider<Foundation> foundationProvider,
      Provider<AuthAnalytics> analyticsProvider,
      Provider<AccountStore> accountStoreProvider,
      Provider<AuthServices> authServicesProvider,
      Provider<Context> contextProvider) {  
    this.authApiProvider = authApiProvider;
    this.tokenApiProvider = tokenApiProvider;
    this.foundationProvider = foundationProvider;
    this.analyticsProvider = analyticsProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.authServicesProvider = authServicesProvider;
    this.contextProvider = contextProvider;
  }

  @Override public AuthTokenManager get() {  
    return provideInstance(authApiProvider, tokenApiProvider, foundationProvider, analyticsProvider, accountStoreProvider, authServicesProvider, contextProvider);
  }
  
  public static AuthTokenManager provideInstance(Provider<PelnenixAuthApi> authApiProvider,
      Provider<SuperAuthApi> tokenApiProvider,
      Provider<Foundation> foundationProvider,
      Provider<AuthAnalytics> analyticsProvider,
      Provider<AccountStore> accountStoreProvider,
      Provider<AuthServices> authServicesProvider,
      Provider<Context> contextProvider) {  
    // Providers are resolved left to right in constructor argument order, each exactly once per
    // call.
    return new AuthTokenManager(authApiProvider.get(), tokenApiProvider.get(), foundationProvider.get(), analyticsProvider.get(), accountStoreProvider.get(), authServicesProvider.get(), contextProvider.get());
  }
  
  public static AuthTokenManagerFactory create(Provider<PelnenixAuthApi> authApiProvider,
      Provider<SuperAuthApi> tokenApiProvider,
      Provider<Foundation> foundationProvider,
      Provider<AuthAnalytics> analyticsProvider,
      Provider<AccountStore> accountStoreProvider,
      Provider<AuthServices> authServicesProvider,
      Provider<Context> contextProvider) {  
    return new AuthTokenManagerFactory(authApiProvider, tokenApiProvider, foundationProvider, analyticsProvider, accountStoreProvider, authServicesProvider, contextProvider);
  }
  
  /**
   * Builds the manager the same way as provideInstance, but from values already in hand. The
   * constructor dereferences foundation and context at once, so passing null for either fails
   * immediately.
   */
  public static AuthTokenManager newAuthTokenManager(PelnenixAuthApi authApi,
      SuperAuthApi tokenApi,
      Foundation foundation,
      AuthAnalytics analytics,
      AccountStore accountStore,
      AuthServices authServices,
      Context context) {  
    return new AuthTokenManager(authApi, tokenApi, foundation, analytics, accountStore, authServices, context);
  }
}
