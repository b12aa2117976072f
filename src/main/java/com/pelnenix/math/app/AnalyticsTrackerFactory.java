/*
 * Resolves EventListAnalytics by forwarding get() through provideInstance to
 * proxyProvideAnalyticsTracker, which calls AppModule2.getAnalyticsTracker(). The factory stores
 * nothing but the module, so each request reaches the module's stored analyticsTracker.
 */
package com.pelnenix.math.app;

import com.pelnenix.sdk.analytics.EventListAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsTrackerFactory implements Factory<EventListAnalytics> {
  private final AppModule2 module;

  public AnalyticsTrackerFactory(AppModule2 module) {
    this.module = module;
  }

  public static AnalyticsTrackerFactory create(AppModule2 module) {
    return new AnalyticsTrackerFactory(module);
  }

  /**
   * Proxies {@link AppModule2#getAnalyticsTracker()}
   */
  public static EventListAnalytics provideInstance(AppModule2 module) {
    return proxyProvideAnalyticsTracker(module);
  }

  /**
   * Proxies {@link AppModule2#getAnalyticsTracker()}
   */
  public static EventListAnalytics proxyProvideAnalyticsTracker(AppModule2 instance) {
    // checkNotNull returns the value when it is present and throws NullPointerException with the
    // message when the module hands back null.
    return Preconditions.checkNotNull(instance.getAnalyticsTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public EventListAnalytics get() {
    return provideInstance(module);
  }
}
