/*
 * Dagger factory that supplies ConfigData through AppModule.provideConfigData(), calling it again
 * on every get(); nothing is cached here.
 */
package com.pelnenix.math.app;

import com.pelnenix.config.ConfigData;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideConfigDataFactory implements Factory<ConfigData> {
  private final AppModule module;

  public ProvideConfigDataFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ConfigData get() {
    return provide(module);
  }

  public static ProvideConfigDataFactory create(AppModule module) {
    return new ProvideConfigDataFactory(module);
  }

  public static ConfigData provide(AppModule module) {
    return provideNonNull(module);
  }

  /**
   * A null from the module throws NullPointerException with the quoted message rather than
   * reaching the injection site.
   */
  public static ConfigData provideNonNull(AppModule module) {
    return Preconditions.checkNotNull(module.provideConfigData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
