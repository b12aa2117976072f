/*
 * Exposes the module's stored AnalyticsService as a Factory. The injector wraps it in DoubleCheck
 * and feeds it to the analytics reporter and the page-tracking analytics.
 */
package com.pelnenix.sdk.kermit.inject;

import com.pelnenix.sdk.analytics.AnalyticsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KermitModule_ProvideAnalyticsServiceFactory implements Factory<AnalyticsService> {
  private final KermitModule module;

  public KermitModule_ProvideAnalyticsServiceFactory(KermitModule module) {
    this.module = module;
  }

  /**
   * No caching here: get() goes through provideInstance to the static proxy, which calls the
   * module each time.
   */
  @Override public AnalyticsService get() {
    return provideInstance(module);
  }

  public static AnalyticsService provideInstance(KermitModule module) {
    return proxyProvideAnalyticsService(module);
  }

  public static KermitModule_ProvideAnalyticsServiceFactory create(KermitModule module) {
    return new KermitModule_ProvideAnalyticsServiceFactory(module);
  }

  public static AnalyticsService proxyProvideAnalyticsService(KermitModule instance) {
    // A null service from the module fails at this point with a NullPointerException carrying the
    // message.
    return Preconditions.checkNotNull(instance.provideAnalyticsService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
