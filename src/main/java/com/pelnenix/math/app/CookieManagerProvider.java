/*
 * Supplies the cookie manager to the dependency graph; the static create, provideInstance and
 * proxy methods let generated code build it or call it with or without a factory instance.
 */
package com.pelnenix.math.app;

import com.pelnenix.sdk.utils.PelnenixCookieManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for PelnenixCookieManager. Nothing is cached here, so each get() asks AppModule2 again.
 */
public final class CookieManagerProvider implements Factory<PelnenixCookieManager> {
  private final AppModule2 component;

  public CookieManagerProvider(AppModule2 component) {
    this.component = component;
  }

  @Override
  public PelnenixCookieManager get() {
    return provideInstance(component);
  }

  public static CookieManagerProvider create(AppModule2 component) {
    return new CookieManagerProvider(component);
  }

  public static PelnenixCookieManager provideInstance(AppModule2 instance) {
    return proxyProvideCookieManager(instance);
  }

  public static PelnenixCookieManager proxyProvideCookieManager(AppModule2 instance) {
    // getCookieManager() must not return null; if it does, checkNotNull throws with this message.
    return Preconditions.checkNotNull(instance.getCookieManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
