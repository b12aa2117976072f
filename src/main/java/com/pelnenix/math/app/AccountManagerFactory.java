/*
 * Hands out the Android AccountManager stored in AppModule2; get(), provideInstance and
 * proxyProvideAccountManager form a single pass-through chain that caches nothing of its own.
 */
package com.pelnenix.math.app;

import android.accounts.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountManagerFactory implements Factory<AccountManager> {
  private final AppModule2 module;

  public AccountManagerFactory(AppModule2 module) {
    this.module = module;
  }

  public static AccountManagerFactory create(AppModule2 module) {
    return new AccountManagerFactory(module);
  }

  /**
   * Proxies {@link AppModule2#getAccountManager()}
   */
  public static AccountManager provideInstance(AppModule2 module) {
    return proxyProvideAccountManager(module);
  }

  /**
   * Proxies {@link AppModule2#getAccountManager()}
   */
  public static AccountManager proxyProvideAccountManager(AppModule2 instance) {
    // The module getter is unscoped but returns one stored field, so callers share one
    // AccountManager; a null one throws NullPointerException here.
    return Preconditions.checkNotNull(instance.getAccountManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AccountManager get() {
    return provideInstance(module);
  }
}
