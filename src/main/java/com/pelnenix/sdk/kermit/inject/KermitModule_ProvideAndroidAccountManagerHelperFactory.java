/*
 * Wraps KermitModule.provideAndroidAccountManagerHelper, which returns the stored AccountStore, as
 * a Factory. Each get() goes through provideInstance and the static proxy to the module again, so
 * a single shared instance depends on an outside caching wrapper.
 */
package com.pelnenix.sdk.kermit.inject;

import com.pelnenix.sdk.auth.AccountStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KermitModule_ProvideAndroidAccountManagerHelperFactory implements Factory<AccountStore> {
  private final KermitModule module;

  public KermitModule_ProvideAndroidAccountManagerHelperFactory(KermitModule module) {
    this.module = module;
  }

  @Override public AccountStore get() {
    return provideInstance(module);
  }

  public static AccountStore provideInstance(KermitModule module) {
    return proxyProvideAndroidAccountManagerHelper(module);
  }

  public static KermitModule_ProvideAndroidAccountManagerHelperFactory create(KermitModule module) {
    return new KermitModule_ProvideAndroidAccountManagerHelperFactory(module);
  }

  public static AccountStore proxyProvideAndroidAccountManagerHelper(KermitModule instance) {
    // A null AccountStore is reported here as a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAndroidAccountManagerHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
