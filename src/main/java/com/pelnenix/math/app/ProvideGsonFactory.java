/*
 * Dagger factory that supplies Gson by calling getGson() on its stored AppModule2 every time get()
 * runs.
 */
package com.pelnenix.math.app;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideGsonFactory implements Factory<Gson> {
  private final AppModule2 module;

  public ProvideGsonFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provide(module);
  }

  public static ProvideGsonFactory create(AppModule2 module) {
    return new ProvideGsonFactory(module);
  }

  public static Gson provide(AppModule2 module) {
    return provideNonNull(module);
  }

  /**
   * Throws NullPointerException with the quoted message when the module returns null, instead of
   * injecting a null.
   */
  public static Gson provideNonNull(AppModule2 module) {
    return Preconditions.checkNotNull(module.getGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
