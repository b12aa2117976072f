/*
 * Wraps KermitModule.provideAccountManager as a Dagger Factory so the account manager can be
 * requested through a Provider. Each get() calls the module again and caches nothing.
 */
package com.pelnenix.sdk.kermit.inject;

import android.accounts.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KermitModule_ProvideAccountManagerFactory implements Factory<AccountManager> {
  private final KermitModule module;

  public KermitModule_ProvideAccountManagerFactory(KermitModule module) {
    this.module = module;
  }

  @Override public AccountManager get() {
    return provideInstance(module);
  }

  public static AccountManager provideInstance(KermitModule module) {
    return proxyProvideAccountManager(module);
  }

  public static KermitModule_ProvideAccountManagerFactory create(KermitModule module) {
    return new KermitModule_ProvideAccountManagerFactory(module);
  }

  public static AccountManager proxyProvideAccountManager(KermitModule instance) {
    // Turns a null from the module into a NullPointerException with this message, instead of
    // passing null on to a consumer.
    return Preconditions.checkNotNull(instance.provideAccountManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
