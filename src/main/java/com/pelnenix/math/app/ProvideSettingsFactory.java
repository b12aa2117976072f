/*
 * Dagger factory that supplies a ConfigManager by calling getCacheStore() on its stored AppModule2
 * every time get() runs; nothing is cached here.
 */
package com.pelnenix.math.app;

import app.analytics.ConfigManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideSettingsFactory implements Factory<ConfigManager> {
  private final AppModule2 module;

  public ProvideSettingsFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public ConfigManager get() {
    return provide(module);
  }

  public static ProvideSettingsFactory create(AppModule2 module) {
    return new ProvideSettingsFactory(module);
  }

  public static ConfigManager provide(AppModule2 module) {
    return provideNonNull(module);
  }

  /**
   * Throws NullPointerException with the quoted message when the module returns null, instead of
   * injecting a null.
   */
  public static ConfigManager provideNonNull(AppModule2 module) {
    return Preconditions.checkNotNull(module.getCacheStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
