/*
 * Resolves the AuthAnalytics binding by reading AppModule2.getAnalyticsConfig() on each get(). The
 * static create and provideInstance methods let callers build or use it without holding their own
 * instance.
 */
package com.pelnenix.math.app;

import com.pelnenix.sdk.analytics.AuthAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsConfigFactory implements Factory<AuthAnalytics> {
  private final AppModule2 module;

  public AnalyticsConfigFactory(AppModule2 module) {
    this.module = module;
  }

  public static AnalyticsConfigFactory create(AppModule2 module) {
    return new AnalyticsConfigFactory(module);
  }

  /**
   * Proxies {@link AppModule2#getAnalyticsConfig()}
   */
  public static AuthAnalytics provideInstance(AppModule2 module) {
    return proxyProvideAnalyticsConfig(module);
  }

  /**
   * Proxies {@link AppModule2#getAnalyticsConfig()}
   */
  public static AuthAnalytics proxyProvideAnalyticsConfig(AppModule2 instance) {
    // Turns a null analyticsConfig, which the module constructor accepts, into a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.getAnalyticsConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AuthAnalytics get() {
    return provideInstance(module);
  }
}
