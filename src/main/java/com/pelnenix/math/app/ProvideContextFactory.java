/*
 * Dagger factory that supplies the Context returned by AppModule.provideContext(), calling it
 * again on every get().
 */
package com.pelnenix.math.app;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContextFactory implements Factory<Context> {
  private final AppModule module;

  public ProvideContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provide(module);
  }

  public static ProvideContextFactory create(AppModule module) {
    return new ProvideContextFactory(module);
  }

  public static Context provide(AppModule module) {
    return provideNonNull(module);
  }

  /**
   * Throws if MathApplication has not yet stored its instance, because provideContext would then
   * return null.
   */
  public static Context provideNonNull(AppModule module) {
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
