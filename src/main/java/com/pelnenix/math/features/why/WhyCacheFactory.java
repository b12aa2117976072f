/*
 * Creates WhyCache instances from preferences supplied by a provider. Each call to get or either
 * static method constructs a new WhyCache, whose constructor reloads the stored explanations from
 * preferences.
 */
package com.pelnenix.math.features.why;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WhyCacheFactory implements Factory<WhyCache> {
  private final Provider<SharedPreferences> preferencesProvider;

  public WhyCacheFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static WhyCacheFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new WhyCacheFactory(preferencesProvider);
  }

  public static WhyCache provideWithDependencies(Provider<SharedPreferences> preferencesProvider) {
    return new WhyCache(preferencesProvider.get());
  }

  /**
   * Takes already resolved preferences, for callers without a provider.
   */
  public static WhyCache proxyProvideWhyCache(SharedPreferences preferences) {
    return new WhyCache(preferences);
  }

  @Override
  public WhyCache get() {
    return provideWithDependencies(preferencesProvider);
  }
}
