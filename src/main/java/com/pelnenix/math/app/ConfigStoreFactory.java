/*
 * Supplies the PreferenceStore from AppModule2.getConfigStore(). The getter carries no scope
 * annotation, yet it returns the same stored configStore each time, so every get() yields one
 * object.
 */
package com.pelnenix.math.app;

import app.prefs.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigStoreFactory implements Factory<PreferenceStore> {
  private final AppModule2 module;

  public ConfigStoreFactory(AppModule2 module) {
    this.module = module;
  }

  public static ConfigStoreFactory create(AppModule2 module) {
    return new ConfigStoreFactory(module);
  }

  /**
   * Proxies {@link AppModule2#getConfigStore()}
   */
  public static PreferenceStore provideInstance(AppModule2 module) {
    return proxyProvideConfigStore(module);
  }

  /**
   * Proxies {@link AppModule2#getConfigStore()}
   */
  public static PreferenceStore proxyProvideConfigStore(AppModule2 instance) {
    // Throws NullPointerException with this message if the module was given a null configStore.
    return Preconditions.checkNotNull(instance.getConfigStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PreferenceStore get() {
    return provideInstance(module);
  }
}
