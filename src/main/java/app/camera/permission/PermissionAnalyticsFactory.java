/*
 * Dagger factory that builds PermissionAnalytics from a provider of the analytics service. get
 * delegates to newInstance, which resolves the provider on each call, so each get constructs a new
 * tracker. The create overload that takes a service builds one directly, without a provider.
 */
package app.camera.permission;

import com.pelnenix.sdk.analytics.AnalyticsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionAnalyticsFactory implements Factory<PermissionAnalytics> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  public PermissionAnalyticsFactory(Provider<AnalyticsService> analyticsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public PermissionAnalytics get() {
    return newInstance(analyticsServiceProvider);
  }

  public static PermissionAnalyticsFactory create(
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new PermissionAnalyticsFactory(analyticsServiceProvider);
  }

  public static PermissionAnalytics newInstance(
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new PermissionAnalytics(analyticsServiceProvider.get());
  }

  public static PermissionAnalytics create(AnalyticsService analyticsService) {
    return new PermissionAnalytics(analyticsService);
  }
}
