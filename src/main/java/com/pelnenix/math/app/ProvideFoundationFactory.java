/*
 * Dagger factory that supplies the Foundation from AppModule.provideFoundation(), calling it again
 * on every get(); nothing is cached here.
 */
package com.pelnenix.math.app;

import com.pelnenix.config.Foundation;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideFoundationFactory implements Factory<Foundation> {
  private final AppModule module;

  public ProvideFoundationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Foundation get() {
    return provide(module);
  }

  public static ProvideFoundationFactory create(AppModule module) {
    return new ProvideFoundationFactory(module);
  }

  public static Foundation provide(AppModule module) {
    return provideNonNull(module);
  }

  /**
   * A null from the module throws NullPointerException with the quoted message rather than
   * reaching the injection site.
   */
  public static Foundation provideNonNull(AppModule module) {
    return Preconditions.checkNotNull(module.provideFoundation(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
