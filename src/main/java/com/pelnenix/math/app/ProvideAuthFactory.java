/*
 * Dagger factory that supplies an Identifiable by calling getLegacyAccessToken() on its stored
 * AppModule2 every time get() runs; nothing is cached here.
 */
package com.pelnenix.math.app;

import com.pelnenix.sdk.auth.Identifiable;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideAuthFactory implements Factory<Identifiable> {
  private final AppModule2 module;

  public ProvideAuthFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public Identifiable get() {
    return provide(module);
  }

  public static ProvideAuthFactory create(AppModule2 module) {
    return new ProvideAuthFactory(module);
  }

  public static Identifiable provide(AppModule2 module) {
    return provideNonNull(module);
  }

  /**
   * Throws NullPointerException with the quoted message if the module returns null, so a null
   * never reaches an injection site.
   */
  public static Identifiable provideNonNull(AppModule2 module) {
    return Preconditions.checkNotNull(module.getLegacyAccessToken(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
