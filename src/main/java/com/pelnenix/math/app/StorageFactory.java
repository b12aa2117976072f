/*
 * Provides the AnalyticsAttributesData held in AppModule2's storage field; get(), provideInstance
 * and proxyProvideStorage pass the call straight to the module getter.
 */
package com.pelnenix.math.app;

import app.analytics.AnalyticsAttributesData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageFactory implements Factory<AnalyticsAttributesData> {
  private final AppModule2 module;

  public StorageFactory(AppModule2 module) {
    this.module = module;
  }

  public static StorageFactory create(AppModule2 module) {
    return new StorageFactory(module);
  }

  /**
   * Proxies {@link AppModule2#getStorage()}
   */
  public static AnalyticsAttributesData provideInstance(AppModule2 module) {
    return proxyProvideStorage(module);
  }

  /**
   * Proxies {@link AppModule2#getStorage()}
   */
  public static AnalyticsAttributesData proxyProvideStorage(AppModule2 instance) {
    // Throws NullPointerException with this message when the module's storage is null, so the
    // failure shows up at request time.
    return Preconditions.checkNotNull(instance.getStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AnalyticsAttributesData get() {
    return provideInstance(module);
  }
}
