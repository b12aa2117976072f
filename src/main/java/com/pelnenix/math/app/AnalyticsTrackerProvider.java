/*
 * Supplies the analytics tracker to the dependency graph by reading it from an AppModule2 instance
 * held in the factory, with get() routed through two static helpers that can also be called
 * without a factory instance.
 */
package com.pelnenix.math.app;

import com.pelnenix.sdk.analytics.OpenPelnenixAppTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for OpenPelnenixAppTracker. Nothing is cached here, so each get() asks AppModule2 again.
 */
public final class AnalyticsTrackerProvider implements Factory<OpenPelnenixAppTracker> {
  private final AppModule2 component;

  public AnalyticsTrackerProvider(AppModule2 component) {
    this.component = component;
  }

  @Override
  public OpenPelnenixAppTracker get() {
    return provideInstance(component);
  }

  public static AnalyticsTrackerProvider create(AppModule2 component) {
    return new AnalyticsTrackerProvider(component);
  }

  public static OpenPelnenixAppTracker provideInstance(AppModule2 instance) {
    return proxyProvideAnalyticsTracker(instance);
  }

  public static OpenPelnenixAppTracker proxyProvideAnalyticsTracker(AppModule2 instance) {
    // A null from getAnalyticsEvents() fails here with this message, so it never reaches an
    // injection site.
    return Preconditions.checkNotNull(instance.getAnalyticsEvents(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
