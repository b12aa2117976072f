/*
 * Sets the six injected fields of SolutionFragment from providers, one provider per field. create
 * and the constructor only store the providers. injectMembers calls get() on each provider every
 * time a fragment is injected and writes the values through the static inject methods in
 * declaration order. Those methods assign the fragment's package-private fields directly and can
 * also set a single field on their own.
 */
package com.pelnenix.math.features.sbs;

import app.access.AccessManager;

import com.pelnenix.math.features.sbs.di.SbsRepository;
import com.pelnenix.math.features.sbs.di.SolutionPresenter;
import com.pelnenix.math.utils.storage.BundleStore;
import com.pelnenix.sdk.analytics.EventListAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SolutionFragmentInjector implements MembersInjector<SolutionFragment> {
  private final Provider<SbsAnalytics> sbsAnalyticsProvider;

  private final Provider<BundleStore> solutionStoreProvider;

  private final Provider<SolutionPresenter> solutionPresenterProvider;

  private final Provider<SbsRepository> solutionRepositoryProvider;

  private final Provider<AccessManager> featureFlagsProvider;

  private final Provider<EventListAnalytics> analyticsTrackerProvider;

  public SolutionFragmentInjector(Provider<SbsAnalytics> sbsAnalyticsProvider, Provider<BundleStore> solutionStoreProvider, Provider<SolutionPresenter> solutionPresenterProvider, Provider<SbsRepository> solutionRepositoryProvider, Provider<AccessManager> featureFlagsProvider, Provider<EventListAnalytics> analyticsTrackerProvider) {
    this.sbsAnalyticsProvider = sbsAnalyticsProvider;
    this.solutionStoreProvider = solutionStoreProvider;
    this.solutionPresenterProvider = solutionPresenterProvider;
    this.solutionRepositoryProvider = solutionRepositoryProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning the injector typed as the interface.
   */
  public static MembersInjector<SolutionFragment> create(Provider<SbsAnalytics> sbsAnalyticsProvider, Provider<BundleStore> solutionStoreProvider, Provider<SolutionPresenter> solutionPresenterProvider, Provider<SbsRepository> solutionRepositoryProvider, Provider<AccessManager> featureFlagsProvider, Provider<EventListAnalytics> analyticsTrackerProvider) {
    return new SolutionFragmentInjector(sbsAnalyticsProvider, solutionStoreProvider, solutionPresenterProvider, solutionRepositoryProvider, featureFlagsProvider, analyticsTrackerProvider);
  }

  /**
   * get() is called once per provider for each injected instance, so whether fragments share
   * objects depends on how each provider is scoped.
   */
  @Override
  public void injectMembers(SolutionFragment instance) {
    injectSbsAnalytics(instance, sbsAnalyticsProvider.get());
    injectSolutionStore(instance, solutionStoreProvider.get());
    injectSolutionPresenter(instance, solutionPresenterProvider.get());
    injectSolutionRepository(instance, solutionRepositoryProvider.get());
    injectFeatureFlags(instance, featureFlagsProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * The target fields are package-private, so these direct assignments compile only from the same
   * package as the fragment.
   */
  public static void injectSbsAnalytics(SolutionFragment instance, SbsAnalytics sbsAnalytics) {
    instance.sbsAnalytics = sbsAnalytics;
  }

  public static void injectSolutionStore(SolutionFragment instance, BundleStore solutionStore) {
    instance.solutionStore = solutionStore;
  }

  public static void injectSolutionPresenter(SolutionFragment instance,
      SolutionPresenter solutionPresenter) {
    instance.solutionPresenter = solutionPresenter;
  }

  public static void injectSolutionRepository(SolutionFragment instance,
      SbsRepository solutionRepository) {
    instance.solutionRepository = solutionRepository;
  }

  public static void injectFeatureFlags(SolutionFragment instance, AccessManager featureFlags) {
    instance.featureFlags = featureFlags;
  }

  public static void injectAnalyticsTracker(SolutionFragment instance,
      EventListAnalytics analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
