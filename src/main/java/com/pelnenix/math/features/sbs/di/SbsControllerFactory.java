/*
 * Supplies SbsAnalytics by resolving an AnalyticsService from its provider and passing it to
 * SbsModule.provideSbsAnalytics. get() and the two static helpers all end in
 * proxyProvideSbsController, the only place the module is called.
 */
package com.pelnenix.math.features.sbs.di;

import com.pelnenix.math.features.sbs.SbsAnalytics;
import com.pelnenix.sdk.analytics.AnalyticsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SbsControllerFactory implements Factory<SbsAnalytics> {
  private final SbsModule module;
  private final Provider<AnalyticsService> analyticsProvider;

  public SbsControllerFactory(SbsModule module, Provider<AnalyticsService> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  public static SbsControllerFactory create(SbsModule module, Provider<AnalyticsService> analyticsProvider) {
    return new SbsControllerFactory(module, analyticsProvider);
  }

  /**
   * Resolves the provider on every call, so whether the service is shared or new depends on that
   * provider.
   */
  public static SbsAnalytics provideWithDependencies(SbsModule instance, Provider<AnalyticsService> analyticsProvider) {
    return proxyProvideSbsController(instance, analyticsProvider.get());
  }

  public static SbsAnalytics proxyProvideSbsController(SbsModule instance, AnalyticsService analyticsService) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so callers never receive null.
    return Preconditions.checkNotNull(instance.provideSbsAnalytics(analyticsService), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SbsAnalytics get() {
    return provideWithDependencies(module, analyticsProvider);
  }
}
