/*
 * Supplies SharedPreferences from AppModule, not AppModule2, by calling its
 * provideSharedPreferences() through provideInstance and proxyProvideSharedPreferences on each
 * get().
 */
package com.pelnenix.math.app;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  /**
   * Typed as AppModule, so create and the constructor need that module rather than the AppModule2
   * taken by the factories around it.
   */
  private final AppModule module;

  public SharedPreferencesFactory(AppModule module) {
    this.module = module;
  }

  public static SharedPreferencesFactory create(AppModule module) {
    return new SharedPreferencesFactory(module);
  }

  /**
   * Proxies {@link AppModule#provideSharedPreferences()}
   */
  public static SharedPreferences provideInstance(AppModule module) {
    return proxyProvideSharedPreferences(module);
  }

  /**
   * Proxies {@link AppModule#provideSharedPreferences()}
   */
  public static SharedPreferences proxyProvideSharedPreferences(AppModule instance) {
    // Whatever provideSharedPreferences() returns is null-checked here, and null throws
    // NullPointerException.
    return Preconditions.checkNotNull(instance.provideSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(module);
  }
}
