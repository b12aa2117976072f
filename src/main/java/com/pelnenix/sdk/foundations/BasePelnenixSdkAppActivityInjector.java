/*
 * Holds eight providers. Each injectMembers call asks every provider again and assigns the results
 * to the activity, reading userServiceProvider twice, so whether objects are shared depends only
 * on how those providers are scoped. The activity is passed to setters typed for PelnenixActivity,
 * which compiles only because BasePelnenixSdkAppActivity is a PelnenixActivity subtype.
 */
package com.pelnenix.sdk.foundations;

import app.analytics.ConfigManager;
import app.analytics.ConfigSettings;
import app.dialog.rating.RateAppDialogController;

import com.pelnenix.sdk.analytics.AuthAnalytics;
import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.auth.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Dagger members injector. It fills the PelnenixActivity fields through PelnenixActivityInjector's
 * setters first, then the three fields set by this class's own setters.
 */
public final class BasePelnenixSdkAppActivityInjector implements MembersInjector<BasePelnenixSdkAppActivity> {
  /**
   * Constructor and create() parameters match these fields by position. All eight provider types
   * differ, so passing arguments in the wrong order fails to compile rather than injecting the
   * wrong object.
   */
  private final Provider<AppLifeCycle> appLifeCycleProvider;
  private final Provider<EventListAnalytics> pageTrackAnalyticsProvider;
  private final Provider<EventBus> eventBusProvider;
  /**
   * Read twice per injectMembers call: once for PelnenixActivity.userService and once for this
   * subclass's appUserService.
   */
  private final Provider<UserService> userServiceProvider;
  private final Provider<ConfigManager> foundationConfigurationProvider;
  private final Provider<ConfigSettings> appBuildConfigProvider;
  /**
   * Supplies the analytics field that only this subclass injector sets.
   */
  private final Provider<AuthAnalytics> analyticsProvider;
  private final Provider<RateAppDialogController> rateAppDialogControllerProvider;

  public BasePelnenixSdkAppActivityInjector(
      Provider<AppLifeCycle> appLifeCycleProvider, 
      Provider<EventListAnalytics> pageTrackAnalyticsProvider, 
      Provider<EventBus> eventBusProvider, 
      Provider<UserService> userServiceProvider, 
      Provider<ConfigManager> foundationConfigurationProvider, 
      Provider<ConfigSettings> appBuildConfigProvider, 
      Provider<AuthAnalytics> analyticsProvider, 
      Provider<RateAppDialogController> rateAppDialogControllerProvider) {
    this.appLifeCycleProvider = appLifeCycleProvider;
    this.pageTrackAnalyticsProvider = pageTrackAnalyticsProvider;
    this.eventBusProvider = eventBusProvider;
    this.userServiceProvider = userServiceProvider;
    this.foundationConfigurationProvider = foundationConfigurationProvider;
    this.appBuildConfigProvider = appBuildConfigProvider;
    this.analyticsProvider = analyticsProvider;
    this.rateAppDialogControllerProvider = rateAppDialogControllerProvider;
  }

  @Override
  public void injectMembers(BasePelnenixSdkAppActivity instance) {
    // If a provider's get() throws, injection stops at that line. Fields set by earlier lines keep
    // their values, and the later fields stay unset.
    PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycleProvider.get());
    PelnenixActivityInjector.injectPageTrackAnalytics(instance, pageTrackAnalyticsProvider.get());
    PelnenixActivityInjector.injectEventBus(instance, eventBusProvider.get());
    PelnenixActivityInjector.injectUserService(instance, userServiceProvider.get());
    PelnenixActivityInjector.injectFoundationConfiguration(instance, foundationConfigurationProvider.get());
    PelnenixActivityInjector.injectAppBuildConfig(instance, appBuildConfigProvider.get());
    // Sets instance.appUserService from a second get() call. With an unscoped provider, this
    // can be a different object from the one set three lines above.
    injectUserService(instance, userServiceProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectRateAppDialogController(instance, rateAppDialogControllerProvider.get());
  }

  /**
   * Same as calling the constructor, but the return type is the MembersInjector interface.
   */
  public static MembersInjector<BasePelnenixSdkAppActivity> create(
      Provider<AppLifeCycle> appLifeCycleProvider, 
      Provider<EventListAnalytics> pageTrackAnalyticsProvider, 
      Provider<EventBus> eventBusProvider, 
      Provider<UserService> userServiceProvider, 
      Provider<ConfigManager> foundationConfigurationProvider, 
      Provider<ConfigSettings> appBuildConfigProvider, 
      Provider<AuthAnalytics> analyticsProvider, 
      Provider<RateAppDialogController> rateAppDialogControllerProvider) {  
    return new BasePelnenixSdkAppActivityInjector(
        appLifeCycleProvider, 
        pageTrackAnalyticsProvider, 
        eventBusProvider, 
        userServiceProvider, 
        foundationConfigurationProvider, 
        appBuildConfigProvider, 
        analyticsProvider, 
        rateAppDialogControllerProvider);
  }

  /**
   * Shares its name with PelnenixActivityInjector.injectUserService but writes appUserService, not
   * userService, so pick the class that matches the field you mean.
   */
  public static void injectUserService(BasePelnenixSdkAppActivity instance, UserService userService) {
    instance.appUserService = userService;
  }

  /**
   * Plain assignment with no null check, so passing null leaves the field null.
   */
  public static void injectAnalytics(BasePelnenixSdkAppActivity instance, AuthAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectRateAppDialogController(BasePelnenixSdkAppActivity instance, RateAppDialogController rateAppDialogController) {
    instance.rateAppDialogController = rateAppDialogController;
  }
}
