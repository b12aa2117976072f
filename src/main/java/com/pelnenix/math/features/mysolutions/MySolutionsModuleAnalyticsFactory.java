/*
 * Obtains MySolutionAnalytics through MySolutionsModule's provideMySolutionsAnalytics method
 * rather than through a constructor. It feeds that method an AnalyticsService taken from the
 * injected provider. get() goes through provideInstance on every call, so the module method runs
 * each time, and any sharing depends on the scoping around this factory.
 */
package com.pelnenix.math.features.mysolutions;

import com.pelnenix.sdk.analytics.AnalyticsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MySolutionsModuleAnalyticsFactory implements Factory<MySolutionAnalytics> {
  private final MySolutionsModule module;
  private final Provider<AnalyticsService> analyticsServiceProvider;

  public MySolutionsModuleAnalyticsFactory(
      MySolutionsModule module, Provider<AnalyticsService> analyticsServiceProvider) {
    this.module = module;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public MySolutionAnalytics get() {
    return provideInstance(module, analyticsServiceProvider);
  }

  public static MySolutionsModuleAnalyticsFactory create(
        MySolutionsModule module, Provider<AnalyticsService> analyticsServiceProvider) {
    return new MySolutionsModuleAnalyticsFactory(module, analyticsServiceProvider);
  }

  public static MySolutionAnalytics provideInstance(
         MySolutionsModule module, Provider<AnalyticsService> analyticsServiceProvider) {
    return provideAnalytics(module, analyticsServiceProvider.get());
  }

  /** Proxies {@link MySolutionsModule#provideMySolutionsAnalytics(AnalyticsService)}. */
  public static MySolutionAnalytics provideAnalytics(MySolutionsModule module, AnalyticsService analyticsService) {
    // If the module method returns null, this throws a NullPointerException with the given
    // message. The binding is not marked nullable, so anything that depends on it expects a value.
    return Preconditions.checkNotNull(
        module.provideMySolutionsAnalytics(analyticsService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
