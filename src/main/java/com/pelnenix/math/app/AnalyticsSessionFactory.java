/*
 * Supplies PaywallAnalytics from AppModule2.getAnalyticsSession(), which returns the
 * analyticsSession constructor argument unchanged; each get() walks provideInstance and
 * proxyProvideAnalyticsSession back to that getter.
 */
package com.pelnenix.math.app;

import com.pelnenix.sdk.analytics.PaywallAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsSessionFactory implements Factory<PaywallAnalytics> {
  private final AppModule2 module;

  public AnalyticsSessionFactory(AppModule2 module) {
    this.module = module;
  }

  public static AnalyticsSessionFactory create(AppModule2 module) {
    return new AnalyticsSessionFactory(module);
  }

  /**
   * Proxies {@link AppModule2#getAnalyticsSession()}
   */
  public static PaywallAnalytics provideInstance(AppModule2 module) {
    return proxyProvideAnalyticsSession(module);
  }

  /**
   * Proxies {@link AppModule2#getAnalyticsSession()}
   */
  public static PaywallAnalytics proxyProvideAnalyticsSession(AppModule2 instance) {
    // Because the module does no null check, this call is the first point where a missing
    // analyticsSession is reported, as a NullPointerException.
    return Preconditions.checkNotNull(instance.getAnalyticsSession(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PaywallAnalytics get() {
    return provideInstance(module);
  }
}
