/*
 * Copies values from eight providers into a PelnenixKermitActivity. The constructor and create
 * only store the providers, and no get() is made until injectMembers. Each value is handed to a
 * static inject method of PelnenixActivityInjector or BasePelnenixSdkAppActivityInjector. The
 * userService provider is read twice, once for each of the two injector classes.
 */
package com.pelnenix.math.kermit;

import app.analytics.ConfigManager;
import app.analytics.ConfigSettings;
import app.dialog.rating.RateAppDialogController;

import com.pelnenix.sdk.analytics.AuthAnalytics;
import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.foundations.AppLifeCycle;
import com.pelnenix.sdk.foundations.BasePelnenixSdkAppActivityInjector;
import com.pelnenix.sdk.foundations.PelnenixActivityInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Dagger members injector for PelnenixKermitActivity. Each field holds the provider for the type in
 * its declaration. For example, contentStore supplies a RateAppDialogController, which goes to
 * injectRateAppDialogController.
 */
public final class PelnenixKermitActivityMembersInjector implements MembersInjector<PelnenixKermitActivity> {
  private final Provider<AppLifeCycle> appLifeCycle;

  /**
   * Goes to injectPageTrackAnalytics.
   */
  private final Provider<EventListAnalytics> analytics;

  private final Provider<EventBus> eventBus;

  /**
   * Read by both injector classes, so get() is called on it twice for each injection.
   */
  private final Provider<UserService> userService;

  /**
   * Goes to injectFoundationConfiguration.
   */
  private final Provider<ConfigManager> config;

  /**
   * Goes to injectAppBuildConfig.
   */
  private final Provider<ConfigSettings> featureFlags;

  /**
   * Goes to BasePelnenixSdkAppActivityInjector.injectAnalytics, not to the page-track analytics
   * above.
   */
  private final Provider<AuthAnalytics> analyticsService;

  private final Provider<RateAppDialogController> contentStore;

  public PelnenixKermitActivityMembersInjector(
      Provider<AppLifeCycle> appLifeCycleProvider,
      Provider<EventListAnalytics> analyticsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserService> userServiceProvider,
      Provider<ConfigManager> configProvider,
      Provider<ConfigSettings> featureFlagsProvider,
      Provider<AuthAnalytics> analyticsServiceProvider,
      Provider<RateAppDialogController> contentStoreProvider) {
    // Stores the providers without calling get, so construction resolves nothing.
    this.appLifeCycle = appLifeCycleProvider;
    this.analytics = analyticsProvider;
    this.eventBus = eventBusProvider;
    this.userService = userServiceProvider;
    this.config = configProvider;
    this.featureFlags = featureFlagsProvider;
    this.analyticsService = analyticsServiceProvider;
    this.contentStore = contentStoreProvider;
  }

  /**
   * Static factory that does the same as calling the constructor.
   */
  public static MembersInjector<PelnenixKermitActivity> create(
      Provider<AppLifeCycle> appLifeCycleProvider,
      Provider<EventListAnalytics> analyticsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserService> userServiceProvider,
      Provider<ConfigManager> configProvider,
      Provider<ConfigSettings> featureFlagsProvider,
      Provider<AuthAnalytics> analyticsServiceProvider,
      Provider<RateAppDialogController> contentStoreProvider) {
    return new PelnenixKermitActivityMembersInjector(
        appLifeCycleProvider,
        analyticsProvider,
        eventBusProvider,
        userServiceProvider,
        configProvider,
        featureFlagsProvider,
        analyticsServiceProvider,
        contentStoreProvider);
  }

  @Override
  public void injectMembers(PelnenixKermitActivity instance) {
    // Every get() is made at injection time. The PelnenixActivityInjector fields are set first, then
    // the BasePelnenixSdkAppActivityInjector ones.
    PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycle.get());
    PelnenixActivityInjector.injectPageTrackAnalytics(instance, analytics.get());
    PelnenixActivityInjector.injectEventBus(instance, eventBus.get());
    PelnenixActivityInjector.injectUserService(instance, userService.get());
    PelnenixActivityInjector.injectFoundationConfiguration(
        instance, config.get());
    PelnenixActivityInjector.injectAppBuildConfig(instance, featureFlags.get());
    // Second get() on userService. Whether it returns the same instance as the earlier call
    // depends on how the provider is scoped.
    BasePelnenixSdkAppActivityInjector.injectUserService(instance,userService.get());
    BasePelnenixSdkAppActivityInjector.injectAnalytics(instance,analyticsService.get());
    BasePelnenixSdkAppActivityInjector.injectRateAppDialogController(instance,contentStore.get());
  }
}
