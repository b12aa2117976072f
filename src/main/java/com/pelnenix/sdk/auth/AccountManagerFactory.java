/*
 * A Dagger factory for SessionStore. Each get() resolves all seven providers and passes the
 * results to a new SessionStore, so nothing is cached at this level. The constructor and the
 * static create only store the providers, so creating the factory builds no dependency.
 */
package com.pelnenix.sdk.auth;

import app.analytics.ConfigManager;
import app.prefs.PreferenceStore;

import com.pelnenix.sdk.utils.PelnenixCookieManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds the SessionStore. The one preference store serves both as its store and as the legacy
 * store that the one-time migration reads.
 */
public final class AccountManagerFactory implements Factory<SessionStore> {
  private final Provider<ConfigManager> configProvider;

  private final Provider<PreferenceStore> preferencesProvider;

  private final Provider<PelnenixCookieManager> cookieManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<FacebookAuthManager> facebookAuthManagerProvider;

  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<AuthenticationFailurePresenter> failurePresenterProvider;

  public AccountManagerFactory(Provider<ConfigManager> configProvider,
      Provider<PreferenceStore> preferencesProvider,
      Provider<PelnenixCookieManager> cookieManagerProvider, Provider<EventBus> eventBusProvider,
      Provider<FacebookAuthManager> facebookAuthManagerProvider,
      Provider<AccountStore> accountStoreProvider,
      Provider<AuthenticationFailurePresenter> failurePresenterProvider) {
    this.configProvider = configProvider;
    this.preferencesProvider = preferencesProvider;
    this.cookieManagerProvider = cookieManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.facebookAuthManagerProvider = facebookAuthManagerProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.failurePresenterProvider = failurePresenterProvider;
  }

  @Override
  public SessionStore get() {
    // The store is fetched into a local first so that both constructor slots receive one instance.
    // Two separate get() calls could give two different stores if the provider does not cache.
    PreferenceStore preferences = preferencesProvider.get();
    // Arguments are resolved left to right: config, preferences, cookie manager, event bus,
    // Facebook manager, account store, failure presenter. A provider that throws stops
    // construction at that point.
    return new SessionStore(configProvider.get(), preferences, preferences, cookieManagerProvider.get(),
        eventBusProvider.get(), facebookAuthManagerProvider.get(), accountStoreProvider.get(),
        failurePresenterProvider.get());
  }

  public static AccountManagerFactory create(Provider<ConfigManager> configProvider,
      Provider<PreferenceStore> preferencesProvider,
      Provider<PelnenixCookieManager> cookieManagerProvider, Provider<EventBus> eventBusProvider,
      Provider<FacebookAuthManager> facebookAuthManagerProvider,
      Provider<AccountStore> accountStoreProvider,
      Provider<AuthenticationFailurePresenter> failurePresenterProvider) {
    return new AccountManagerFactory(configProvider, preferencesProvider, cookieManagerProvider,
        eventBusProvider, facebookAuthManagerProvider, accountStoreProvider, failurePresenterProvider);
  }
}
