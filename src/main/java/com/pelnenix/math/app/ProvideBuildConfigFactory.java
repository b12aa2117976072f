/*
 * Dagger factory that supplies ConfigSettings by calling getDataStore() on its stored AppModule2
 * every time get() runs; nothing is cached here.
 */
package com.pelnenix.math.app;

import app.analytics.ConfigSettings;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideBuildConfigFactory implements Factory<ConfigSettings> {
  private final AppModule2 module;

  public ProvideBuildConfigFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public ConfigSettings get() {
    return provide(module);
  }

  public static ProvideBuildConfigFactory create(AppModule2 module) {
    return new ProvideBuildConfigFactory(module);
  }

  public static ConfigSettings provide(AppModule2 module) {
    return provideNonNull(module);
  }

  /**
   * Throws NullPointerException with the quoted message when the module returns null, instead of
   * passing a null to the injection site.
   */
  public static ConfigSettings provideNonNull(AppModule2 module) {
    return Preconditions.checkNotNull(module.getDataStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
