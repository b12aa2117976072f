/*
 * Dagger factory that supplies a HooksManager by calling getAuthTokenStore() on its stored
 * AppModule2 every time get() runs; nothing is cached here.
 */
package com.pelnenix.math.app;

import com.pelnenix.sdk.auth.hook.HooksManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideAuthManagerFactory implements Factory<HooksManager> {
  private final AppModule2 module;

  public ProvideAuthManagerFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public HooksManager get() {
    return provide(module);
  }

  public static ProvideAuthManagerFactory create(AppModule2 module) {
    return new ProvideAuthManagerFactory(module);
  }

  public static HooksManager provide(AppModule2 module) {
    return provideNonNull(module);
  }

  /**
   * Throws NullPointerException with the quoted message when the module returns null, instead of
   * passing a null to the injection site.
   */
  public static HooksManager provideNonNull(AppModule2 module) {
    return Preconditions.checkNotNull(module.getAuthTokenStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
