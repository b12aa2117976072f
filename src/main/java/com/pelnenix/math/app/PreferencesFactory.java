/*
 * Provides the EnumMapFormatter that AppModule2 stores in its preferences field: get() calls
 * provideInstance, which calls proxyProvidePreferences, which calls the module getter.
 */
package com.pelnenix.math.app;

import app.dialog.rating.EnumMapFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferencesFactory implements Factory<EnumMapFormatter> {
  private final AppModule2 module;

  public PreferencesFactory(AppModule2 module) {
    this.module = module;
  }

  public static PreferencesFactory create(AppModule2 module) {
    return new PreferencesFactory(module);
  }

  /**
   * Proxies {@link AppModule2#getPreferences()}
   */
  public static EnumMapFormatter provideInstance(AppModule2 module) {
    return proxyProvidePreferences(module);
  }

  /**
   * Proxies {@link AppModule2#getPreferences()}
   */
  public static EnumMapFormatter proxyProvidePreferences(AppModule2 instance) {
    // The check makes a null preferences field fail here as a NullPointerException instead of
    // reaching the injected class.
    return Preconditions.checkNotNull(instance.getPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public EnumMapFormatter get() {
    return provideInstance(module);
  }
}
