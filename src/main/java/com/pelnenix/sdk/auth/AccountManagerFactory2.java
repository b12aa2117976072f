/*
 * Supplies an AccountManager for a Context by calling AuthModule.provideAccountManager, which
 * returns AccountManager.get for that context. get() resolves the Context provider through
 * provideInstance, and the proxy method makes the module call and fails on a null result.
 */
package com.pelnenix.sdk.auth;

import android.accounts.AccountManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountManagerFactory2 implements Factory<AccountManager> {
  private final AuthModule module;

  private final Provider<Context> contextProvider;

  public AccountManagerFactory2(AuthModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountManager get() {
    return provideInstance(module, contextProvider);
  }

  public static AccountManagerFactory2 create(AuthModule module, Provider<Context> contextProvider) {
    return new AccountManagerFactory2(module, contextProvider);
  }

  public static AccountManager provideInstance(AuthModule module, Provider<Context> contextProvider) {
    return proxyProvideAccountManager(module, contextProvider.get());
  }

  public static AccountManager proxyProvideAccountManager(AuthModule instance, Context context) {
    // Nothing is cached, so each get() calls the module again; a null result throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAccountManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
