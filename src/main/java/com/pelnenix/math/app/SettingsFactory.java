/*
 * Supplies the RateAppDialogController that AppModule2 holds in its settings field, reached
 * through get(), provideInstance and proxyProvideSettings without any caching in the factory.
 */
package com.pelnenix.math.app;

import app.dialog.rating.RateAppDialogController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsFactory implements Factory<RateAppDialogController> {
  private final AppModule2 module;

  public SettingsFactory(AppModule2 module) {
    this.module = module;
  }

  public static SettingsFactory create(AppModule2 module) {
    return new SettingsFactory(module);
  }

  /**
   * Proxies {@link AppModule2#getSettings()}
   */
  public static RateAppDialogController provideInstance(AppModule2 module) {
    return proxyProvideSettings(module);
  }

  /**
   * Proxies {@link AppModule2#getSettings()}
   */
  public static RateAppDialogController proxyProvideSettings(AppModule2 instance) {
    // A null settings argument to the module is reported here as a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.getSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RateAppDialogController get() {
    return provideInstance(module);
  }
}
