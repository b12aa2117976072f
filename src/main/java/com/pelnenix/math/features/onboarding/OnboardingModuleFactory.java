/*
 * A Dagger factory for the OnboardingModule binding. get() reads the AnalyticsService provider and
 * passes the value to the module's provider method. That method builds a new tracker each time, so
 * every get() yields a fresh instance.
 */
package com.pelnenix.math.features.onboarding;

import com.pelnenix.sdk.analytics.AnalyticsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnboardingModuleFactory implements Factory<OnboardingAnalytics> {
  private final OnboardingModule module;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public OnboardingModuleFactory(OnboardingModule module,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.module = module;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public OnboardingAnalytics get() {
    return provideInstance(module, analyticsServiceProvider);
  }

  public static OnboardingModuleFactory create(OnboardingModule module,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new OnboardingModuleFactory(module, analyticsServiceProvider);
  }

  public static OnboardingAnalytics provideInstance(OnboardingModule module,
      Provider<AnalyticsService> analyticsServiceProvider) {
    // The provider is resolved here, once for each get() call, rather than when the factory is
    // created.
    return proxyProvideOnboardingAnalytics(module, analyticsServiceProvider.get());
  }

  public static OnboardingAnalytics proxyProvideOnboardingAnalytics(OnboardingModule instance,
      AnalyticsService analyticsService) {
    // This throws with the given message if the module method returns null, so get() never hands
    // out null.
    return Preconditions.checkNotNull(instance.provideOnboardingAnalytics(analyticsService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
