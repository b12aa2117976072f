/*
 * Builds a SuperAuthResolver from seven dependencies: a Context, a SuperAuthApi, a SessionStore,
 * an AccountManager, a ConfigManager, an EventBus and an AuthTokenManager. get() delegates to
 * createInstance, which resolves each provider once and passes the values to the constructor in
 * that order. newInstance takes values that are already resolved and skips the providers. Nothing
 * is cached, so each get() returns a new resolver unless whoever holds this factory scopes it.
 */
package com.pelnenix.sdk.auth;

import android.accounts.AccountManager;
import android.content.Context;

import app.analytics.ConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SuperAuthResolverFactory implements Factory<SuperAuthResolver> {
  private final Provider<Context> contextProvider;

  private final Provider<SuperAuthApi> authTokenSourceProvider;

  private final Provider<SessionStore> authUserServiceProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Supplies the constructor's last argument, the token store.
   */
  private final Provider<AuthTokenManager> superAuthStoreProvider;

  public SuperAuthResolverFactory(Provider<Context> contextProvider,
      Provider<SuperAuthApi> authTokenSourceProvider,
      Provider<SessionStore> authUserServiceProvider,
      Provider<AccountManager> accountManagerProvider, Provider<ConfigManager> configManagerProvider,
      Provider<EventBus> eventBusProvider, Provider<AuthTokenManager> superAuthStoreProvider) {
    this.contextProvider = contextProvider;
    this.authTokenSourceProvider = authTokenSourceProvider;
    this.authUserServiceProvider = authUserServiceProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.configManagerProvider = configManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.superAuthStoreProvider = superAuthStoreProvider;
  }

  @Override
  public SuperAuthResolver get() {
    return createInstance(contextProvider, authTokenSourceProvider, authUserServiceProvider, accountManagerProvider, configManagerProvider, eventBusProvider, superAuthStoreProvider);
  }

  public static SuperAuthResolverFactory create(Provider<Context> contextProvider,
      Provider<SuperAuthApi> authTokenSourceProvider,
      Provider<SessionStore> authUserServiceProvider,
      Provider<AccountManager> accountManagerProvider, Provider<ConfigManager> configManagerProvider,
      Provider<EventBus> eventBusProvider, Provider<AuthTokenManager> superAuthStoreProvider) {
    return new SuperAuthResolverFactory(contextProvider, authTokenSourceProvider, authUserServiceProvider, accountManagerProvider, configManagerProvider, eventBusProvider, superAuthStoreProvider);
  }

  public static SuperAuthResolver createInstance(Provider<Context> contextProvider,
      Provider<SuperAuthApi> authTokenSourceProvider,
      Provider<SessionStore> authUserServiceProvider,
      Provider<AccountManager> accountManagerProvider, Provider<ConfigManager> configManagerProvider,
      Provider<EventBus> eventBusProvider, Provider<AuthTokenManager> superAuthStoreProvider) {
    // The argument order must match the SuperAuthResolver constructor; the SessionStore and
    // AccountManager values come third and fourth.
    return new SuperAuthResolver(contextProvider.get(), authTokenSourceProvider.get(), authUserServiceProvider.get(), accountManagerProvider.get(), configManagerProvider.get(), eventBusProvider.get(), superAuthStoreProvider.get());
  }

  public static SuperAuthResolver newInstance(Context context, SuperAuthApi superAuthApi,
      SessionStore authUserService, AccountManager accountManager, ConfigManager appConfig,
      EventBus eventBus, Object superAuthTokenStore) {
    // The store parameter is declared as Object and cast to AuthTokenManager, so a value of any
    // other type fails with a ClassCastException here.
    return new SuperAuthResolver(context, superAuthApi, authUserService, accountManager, appConfig, eventBus, (AuthTokenManager) superAuthTokenStore);
  }
}
