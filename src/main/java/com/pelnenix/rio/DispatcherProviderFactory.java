/*
 * A Dagger factory that asks ApplicationContextModule for its DispatcherProvider. get() goes
 * through provideLogger to provideNonNullLogger, which calls the module on every invocation and
 * rejects a null result.
 */
package com.pelnenix.rio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DispatcherProviderFactory implements Factory<DispatcherProvider> {
  private final ApplicationContextModule module;

  public DispatcherProviderFactory(ApplicationContextModule module) {
    this.module = module;
  }

  public static DispatcherProviderFactory create(ApplicationContextModule module) {
    return new DispatcherProviderFactory(module);
  }

  /**
   * Only delegates to provideNonNullLogger; it adds no check of its own.
   */
  public static DispatcherProvider provideLogger(ApplicationContextModule module) {
    return provideNonNullLogger(module);
  }

  /**
   * A null DispatcherProvider from the module throws NullPointerException. The component wraps
   * this factory in DoubleCheck, so the module is asked only once per component.
   */
  public static DispatcherProvider provideNonNullLogger(ApplicationContextModule module) {
    return Preconditions.checkNotNull(
        module.provideDispatcherProvider(), "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  @Override
  public DispatcherProvider get() {
    return provideLogger(module);
  }
}
