/*
 * Supplies the application Context to the dependency graph by asking
 * ApplicationContextModule.provideContext and rejecting a null result. Both get and the static
 * provideContext go through provideNonNullContext, so every caller gets the same null check.
 */
package com.pelnenix.rio;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the application {@link Context}.
 */
public final class AppContextFactory implements Factory<Context> {
  private final ApplicationContextModule module;

  public AppContextFactory(ApplicationContextModule module) {
    this.module = module;
  }

  public static AppContextFactory create(ApplicationContextModule module) {
    return new AppContextFactory(module);
  }

  public static Context provideContext(ApplicationContextModule module) {
    return provideNonNullContext(module);
  }

  public static Context provideNonNullContext(ApplicationContextModule module) {
    // A null from the module throws NullPointerException with this message instead of reaching
    // dependents.
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  @Override
  public Context get() {
    return provideContext(module);
  }
}
