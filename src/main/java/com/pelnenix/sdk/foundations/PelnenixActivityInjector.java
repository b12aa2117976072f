/*
 * Dagger members injector that stores six providers. Each injectMembers call asks every provider
 * for a value and assigns it to the matching PelnenixActivity field through the public static
 * setters. Adding an injected field follows the same pattern: a provider field, matching
 * constructor and create() parameters, a setter, and a call in injectMembers.
 */
package com.pelnenix.sdk.foundations;

import app.analytics.ConfigManager;
import app.analytics.ConfigSettings;

import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.auth.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Members injector for PelnenixActivity. Its static setters are also called by
 * BasePelnenixSdkAppActivityInjector and BrowserActivityInjector, so a signature change reaches those
 * injectors too.
 */
public final class PelnenixActivityInjector implements MembersInjector<PelnenixActivity> {
  /**
   * Field order matches the constructor and create() parameter order. All six types are distinct,
   * so swapping two arguments is a compile error.
   */
  private final Provider<AppLifeCycle> appLifeCycleProvider;
  private final Provider<EventListAnalytics> pageTrackAnalyticsProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<UserService> userServiceProvider;
  private final Provider<ConfigManager> foundationConfigurationProvider;
  private final Provider<ConfigSettings> appBuildConfigProvider;

  public PelnenixActivityInjector(
      Provider<AppLifeCycle> appLifeCycleProvider, 
      Provider<EventListAnalytics> pageTrackAnalyticsProvider, 
      Provider<EventBus> eventBusProvider, 
      Provider<UserService> userServiceProvider, 
      Provider<ConfigManager> foundationConfigurationProvider, 
      Provider<ConfigSettings> appBuildConfigProvider) {
    this.appLifeCycleProvider = appLifeCycleProvider;
    this.pageTrackAnalyticsProvider = pageTrackAnalyticsProvider;
    this.eventBusProvider = eventBusProvider;
    this.userServiceProvider = userServiceProvider;
    this.foundationConfigurationProvider = foundationConfigurationProvider;
    this.appBuildConfigProvider = appBuildConfigProvider;
  }

  @Override
  public void injectMembers(PelnenixActivity instance) {
    // Setters run in declaration order. A provider that throws stops injection midway, leaving
    // earlier fields set and later ones unset.
    injectAppLifeCycle(instance, appLifeCycleProvider.get());
    injectPageTrackAnalytics(instance, pageTrackAnalyticsProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectUserService(instance, userServiceProvider.get());
    injectFoundationConfiguration(instance, foundationConfigurationProvider.get());
    injectAppBuildConfig(instance, appBuildConfigProvider.get());
  }

  /**
   * Thin static wrapper over the constructor that returns the MembersInjector interface rather
   * than this class.
   */
  public static MembersInjector<PelnenixActivity> create(
      Provider<AppLifeCycle> appLifeCycleProvider, 
      Provider<EventListAnalytics> pageTrackAnalyticsProvider, 
      Provider<EventBus> eventBusProvider, 
      Provider<UserService> userServiceProvider, 
      Provider<ConfigManager> foundationConfigurationProvider, 
      Provider<ConfigSettings> appBuildConfigProvider) {  
    return new PelnenixActivityInjector(
        appLifeCycleProvider, 
        pageTrackAnalyticsProvider, 
        eventBusProvider, 
        userServiceProvider, 
        foundationConfigurationProvider, 
        appBuildConfigProvider);
  }

  /**
   * Plain field writes, so each target field on PelnenixActivity needs at least package visibility.
   */
  public static void injectAppLifeCycle(PelnenixActivity instance, AppLifeCycle appLifeCycle) {
    instance.appLifeCycle = appLifeCycle;
  }

  /**
   * Setters take a PelnenixActivity, so subclass injectors can pass their own activity type. The
   * value is written as given, including null.
   */
  public static void injectPageTrackAnalytics(PelnenixActivity instance, EventListAnalytics pageTrackAnalytics) {
    instance.pageTrackAnalytics = pageTrackAnalytics;
  }

  public static void injectEventBus(PelnenixActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  /**
   * Writes userService only. BasePelnenixSdkAppActivityInjector has a same-named injectUserService
   * that writes a different field, appUserService.
   */
  public static void injectUserService(PelnenixActivity instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectFoundationConfiguration(PelnenixActivity instance, ConfigManager foundationConfiguration) {
    instance.foundationConfiguration = foundationConfiguration;
  }

  public static void injectAppBuildConfig(PelnenixActivity instance, ConfigSettings appBuildConfig) {
    instance.appBuildConfig = appBuildConfig;
  }
}
