/*
 * Injects SdkHolder's analyticsService field for the component: injectMembers resolves the
 * provider on each call and assigns the result directly, and the static helper performs the same
 * assignment with a value already in hand.
 */
package app.init;

import com.pelnenix.sdk.analytics.AnalyticsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalyticsInjector implements MembersInjector<SdkHolder> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  public AnalyticsInjector(Provider<AnalyticsService> analyticsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  public static MembersInjector<SdkHolder> create(Provider<AnalyticsService> analyticsServiceProvider) {
    return new AnalyticsInjector(analyticsServiceProvider);
  }

  @Override
  public void injectMembers(SdkHolder instance) {
    injectAnalyticsService(instance, analyticsServiceProvider.get());
  }

  public static void injectAnalyticsService(SdkHolder instance, AnalyticsService analyticsService) {
    // Overwrites any service injected earlier.
    instance.analyticsService = analyticsService;
  }
}
