/*
 * Dagger factory that supplies FeatureConfiguration from AppModule.provideFeatureConfiguration(),
 * which builds a new object on each call.
 */
package com.pelnenix.math.app;

import com.pelnenix.featureconfiguration.FeatureConfiguration;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideFeatureConfigurationFactory
    implements Factory<FeatureConfiguration> {
  private final AppModule module;

  public ProvideFeatureConfigurationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FeatureConfiguration get() {
    return provide(module);
  }

  public static ProvideFeatureConfigurationFactory create(AppModule module) {
    return new ProvideFeatureConfigurationFactory(module);
  }

  public static FeatureConfiguration provide(AppModule module) {
    return provideNonNull(module);
  }

  /**
   * Each call here creates a fresh object, so this factory alone does not make it a singleton; a
   * null result would throw with the quoted message.
   */
  public static FeatureConfiguration provideNonNull(AppModule module) {
    return Preconditions.checkNotNull(module.provideFeatureConfiguration(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
