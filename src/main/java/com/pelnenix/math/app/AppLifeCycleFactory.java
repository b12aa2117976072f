/*
 * Supplies AppLifeCycle by asking AppModule2.getAppLifeCycle() on every get(). provideInstance and
 * proxyProvideAppLifeCycle are static, so they need no factory instance.
 */
package com.pelnenix.math.app;

import com.pelnenix.sdk.foundations.AppLifeCycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppLifeCycleFactory implements Factory<AppLifeCycle> {
  private final AppModule2 module;

  public AppLifeCycleFactory(AppModule2 module) {
    this.module = module;
  }

  public static AppLifeCycleFactory create(AppModule2 module) {
    return new AppLifeCycleFactory(module);
  }

  /**
   * Proxies {@link AppModule2#getAppLifeCycle()}
   */
  public static AppLifeCycle provideInstance(AppModule2 module) {
    return proxyProvideAppLifeCycle(module);
  }

  /**
   * Proxies {@link AppModule2#getAppLifeCycle()}
   */
  public static AppLifeCycle proxyProvideAppLifeCycle(AppModule2 instance) {
    // A null appLifeCycle given to the module is caught here and thrown as a NullPointerException
    // with this text.
    return Preconditions.checkNotNull(instance.getAppLifeCycle(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppLifeCycle get() {
    return provideInstance(module);
  }
}
