/*
 * Dagger factory that supplies an IAPResultNotifier by calling getIapClient() on its stored
 * AppModule2 every time get() runs; nothing is cached here.
 */
package com.pelnenix.math.app;

import com.pelnenix.sdk.iap.IAPResultNotifier;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideIapFactory implements Factory<IAPResultNotifier> {
  private final AppModule2 module;

  public ProvideIapFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public IAPResultNotifier get() {
    return provide(module);
  }

  public static ProvideIapFactory create(AppModule2 module) {
    return new ProvideIapFactory(module);
  }

  public static IAPResultNotifier provide(AppModule2 module) {
    return provideNonNull(module);
  }

  /**
   * Throws NullPointerException with the quoted message when the module returns null, instead of
   * injecting a null.
   */
  public static IAPResultNotifier provideNonNull(AppModule2 module) {
    return Preconditions.checkNotNull(module.getIapClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
