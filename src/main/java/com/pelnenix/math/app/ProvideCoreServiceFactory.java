/*
 * Dagger factory whose get(), provide and provideNonNull form a chain that ends in one module call
 * per request; nothing is cached here.
 */
package com.pelnenix.math.app;

import app.iap.PelnenixIAP;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies PelnenixIAP from AppModule2.getFeatureFlags().
 */
public final class ProvideCoreServiceFactory implements Factory<PelnenixIAP> {
  private final AppModule2 module;

  public ProvideCoreServiceFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public PelnenixIAP get() {
    return provide(module);
  }

  public static ProvideCoreServiceFactory create(AppModule2 module) {
    return new ProvideCoreServiceFactory(module);
  }

  public static PelnenixIAP provide(AppModule2 module) {
    return provideNonNull(module);
  }

  /**
   * Throws NullPointerException with the quoted message when the module returns null, so a null
   * never reaches an injection site.
   */
  public static PelnenixIAP provideNonNull(AppModule2 module) {
    return Preconditions.checkNotNull(module.getFeatureFlags(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
