/*
 * Provides AnalyticsService: get() delegates to provideInstance, which delegates to
 * proxyProvideAnalyticsService, which reads the module getter and null-checks the result. Because
 * it holds only the AppModule2 reference, the factory never caches.
 */
package com.pelnenix.math.app;

import com.pelnenix.sdk.analytics.AnalyticsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsServiceFactory implements Factory<AnalyticsService> {
  private final AppModule2 module;

  public AnalyticsServiceFactory(AppModule2 module) {
    this.module = module;
  }

  public static AnalyticsServiceFactory create(AppModule2 module) {
    return new AnalyticsServiceFactory(module);
  }

  /**
   * Proxies {@link AppModule2#getAnalyticsService()}
   */
  public static AnalyticsService provideInstance(AppModule2 module) {
    return proxyProvideAnalyticsService(module);
  }

  /**
   * Proxies {@link AppModule2#getAnalyticsService()}
   */
  public static AnalyticsService proxyProvideAnalyticsService(AppModule2 instance) {
    // This is where a module constructed with a null analyticsService fails, as a
    // NullPointerException at request time.
    return Preconditions.checkNotNull(instance.getAnalyticsService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AnalyticsService get() {
    return provideInstance(module);
  }
}
