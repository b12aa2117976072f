/*
 * Supplies AccountStore instances for Dagger. The factory holds one provider per constructor
 * argument, and get() builds a new AccountStore on every call. create only wraps the providers,
 * while newAccountStore builds from values already at hand.
 */
package com.pelnenix.sdk.auth;

import android.accounts.AccountManager;

import app.analytics.ConfigManager;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountStoreFactory implements Factory<AccountStore> {
  private final Provider<AccountManager> accountManagerProvider;
  private final Provider<Gson> gsonProvider;

  private final Provider<ConfigManager> configProvider;


  public AccountStoreFactory(Provider<AccountManager> accountManagerProvider, Provider<Gson> gsonProvider, Provider<ConfigManager> configProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.gsonProvider = gsonProvider;
    this.configProvider = configProvider;
  }

  @Override
  public AccountStore get() {
    return provideInstance(accountManagerProvider, gsonProvider, configProvider);
  }

  public static AccountStoreFactory create(Provider<AccountManager> accountManagerProvider,Provider<Gson> gsonProvider, Provider<ConfigManager> configProvider) {
    return new AccountStoreFactory(accountManagerProvider, gsonProvider, configProvider);
  }

  /**
   * Each call draws one value from every provider, in constructor order: AccountManager, Gson,
   * then ConfigManager. It returns a fresh AccountStore each time.
   */
  public static AccountStore provideInstance(Provider<AccountManager> accountManagerProvider,Provider<Gson> gsonProvider, Provider<ConfigManager> configProvider) {
    return new AccountStore(accountManagerProvider.get(), gsonProvider.get(), configProvider.get());
  }

  /** Proxies {@link AccountStore#AccountStore} */
  public static AccountStore newAccountStore(
      AccountManager accountManager, Gson gson, ConfigManager config) {
    return new AccountStore(accountManager, gson, config);
  }
}
