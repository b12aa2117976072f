/*
 * Fills the six injectable fields of an existing MySolutionsFragment from one provider each; the
 * fragment is created elsewhere and passed in, so nothing here constructs it. injectMembers pulls
 * one value from every provider and assigns it through the matching static inject method. Each
 * static method writes the field directly, so those fields cannot be private and must be reachable
 * from this package. The static methods can also be called on their own to set a single field.
 */
package com.pelnenix.math.features.mysolutions;

import app.access.AccessManager;
import app.math.analytics.LocalRateUsManager;
import app.math.latex.LatexAnalyticsReporter;

import com.pelnenix.sdk.auth.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MySolutionsFragmentInjector implements MembersInjector<MySolutionsFragment> {
  private final Provider<MySolutionsViewModelFactory> viewModelFactoryProvider;
  private final Provider<LatexAnalyticsReporter> latexAnalyticsReporterProvider;
  private final Provider<UserService> userServiceProvider;
  /**
   * Supplies the AccessManager that ends up in the fragment's field named tracker.
   */
  private final Provider<AccessManager> trackerProvider;
  private final Provider<MySolutionAnalytics> analyticsProvider;
  private final Provider<LocalRateUsManager> rateUsManagerProvider;

  public MySolutionsFragmentInjector(
      Provider<MySolutionsViewModelFactory> viewModelFactoryProvider,
      Provider<LatexAnalyticsReporter> latexAnalyticsReporterProvider,
      Provider<UserService> userServiceProvider,
      Provider<AccessManager> trackerProvider,
      Provider<MySolutionAnalytics> analyticsProvider,
      Provider<LocalRateUsManager> rateUsManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.latexAnalyticsReporterProvider = latexAnalyticsReporterProvider;
    this.userServiceProvider = userServiceProvider;
    this.trackerProvider = trackerProvider;
    this.analyticsProvider = analyticsProvider;
    this.rateUsManagerProvider = rateUsManagerProvider;
  }

  @Override
  public void injectMembers(MySolutionsFragment instance) {
    // Each provider's get() is called once per injection, in this fixed order. If a provider
    // throws, the fields assigned earlier keep their new values and the later fields stay unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLatexAnalyticsReporter(instance, latexAnalyticsReporterProvider.get());
    injectUserService(instance, userServiceProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectRateUsManager(instance, rateUsManagerProvider.get());
  }

  /**
   * Returns the injector typed as the MembersInjector interface and takes the providers in the
   * same order as the constructor.
   */
  public static MembersInjector<MySolutionsFragment> create(
      Provider<MySolutionsViewModelFactory> viewModelFactoryProvider,
      Provider<LatexAnalyticsReporter> latexAnalyticsReporterProvider,
      Provider<UserService> userServiceProvider,
      Provider<AccessManager> trackerProvider,
      Provider<MySolutionAnalytics> analyticsProvider,
      Provider<LocalRateUsManager> rateUsManagerProvider) {
    return new MySolutionsFragmentInjector(viewModelFactoryProvider, latexAnalyticsReporterProvider, userServiceProvider, trackerProvider, analyticsProvider, rateUsManagerProvider);
  }

  public static void injectViewModelFactory(MySolutionsFragment instance, MySolutionsViewModelFactory viewModelFactory) {
    // Assigns without a null check, so a null from the provider is stored as is.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLatexAnalyticsReporter(MySolutionsFragment instance, LatexAnalyticsReporter latexAnalyticsReporter) {
    instance.latexAnalyticsReporter = latexAnalyticsReporter;
  }

  public static void injectUserService(MySolutionsFragment instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectTracker(MySolutionsFragment instance, AccessManager tracker) {
    instance.tracker = tracker;
  }

  public static void injectAnalytics(MySolutionsFragment instance, MySolutionAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectRateUsManager(MySolutionsFragment instance, LocalRateUsManager rateUsManager) {
    instance.rateUsManager = rateUsManager;
  }
}
