package com.pelnenix.math.features.mysolutions;

import app.access.AccessManager;
import app.math.analytics.LocalRateUsManager;
import app.math.latex.LatexAnalyticsReporter;

import com.pelnenix.sdk.auth.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that assigns six MySolutionsFragment fields directly. Those fields must
 * therefore stay accessible from this package and cannot be private.
 */
public final class MySolutionsFragmentInjector implements MembersInjector<MySolutionsFragment> {
  private final Provider<MySolutionsViewModelFactory> presenterProvider;
  private final Provider<LatexAnalyticsReporter> interactorProvider;
  private final Provider<UserService> userServiceProvider;
  private final Provider<AccessManager> trackerProvider;
  private final Provider<MySolutionAnalytics> analyticsProvider;
  private final Provider<LocalRateUsManager> rendererProvider;

  public MySolutionsFragmentInjector(
      Provider<MySolutionsViewModelFactory> presenterProvider,
      Provider<LatexAnalyticsReporter> interactorProvider,
      Provider<UserService> userServiceProvider,
      Provider<AccessManager> trackerProvider,
      Provider<MySolutionAnalytics> analyticsProvider,
      Provider<LocalRateUsManager> rendererProvider) {
    this.presenterProvider = presenterProvider;
    this.interactorProvider = interactorProvider;
    this.userServiceProvider = userServiceProvider;
    this.trackerProvider = trackerProvider;
    this.analyticsProvider = analyticsProvider;
    this.rendererProvider = rendererProvider;
  }

  /**
   * Assigns fields in this fixed order, with one get() per provider on each call. Calling it again
   * on the same fragment replaces every field. The fragment must be injected before it uses any of
   * these members.
   */
  @Override
  public void injectMembers(MySolutionsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectInteractor(instance, interactorProvider.get());
    injectUserService(instance, userServiceProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectRenderer(instance, rendererProvider.get());
  }

  public static MembersInjector<MySolutionsFragment> create(
      Provider<MySolutionsViewModelFactory> presenterProvider,
      Provider<LatexAnalyticsReporter> interactorProvider,
      Provider<UserService> userServiceProvider,
      Provider<AccessManager> trackerProvider,
      Provider<MySolutionAnalytics> analyticsProvider,
      Provider<LocalRateUsManager> rendererProvider) {
    return new MySolutionsFragmentInjector(presenterProvider, interactorProvider, userServiceProvider, trackerProvider, analyticsProvider, rendererProvider);
  }

  /**
   * The static inject methods set a single field without building the whole injector.
   */
  public static void injectPresenter(MySolutionsFragment instance, MySolutionsViewModelFactory presenter) {
    instance.presenter = presenter;
  }

  public static void injectInteractor(MySolutionsFragment instance, LatexAnalyticsReporter interactor) {
    instance.interactor = interactor;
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

  public static void injectRenderer(MySolutionsFragment instance, LocalRateUsManager renderer) {
    instance.renderer = renderer;
  }
}
