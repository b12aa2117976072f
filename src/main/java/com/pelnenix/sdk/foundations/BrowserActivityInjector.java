/*
 * Dagger members injector that fills a BrowserActivity with the same six dependencies, in the same
 * order, that PelnenixActivityInjector.injectMembers uses for a plain PelnenixActivity. The
 * setters are typed for PelnenixActivity, so this compiles only while BrowserActivity is a
 * PelnenixActivity subtype. Nothing is cached: each injectMembers call asks every provider again.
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
 * Members injector for BrowserActivity. All six values are written through PelnenixActivityInjector's
 * setters, that is, into fields declared for PelnenixActivity.
 */
public final class BrowserActivityInjector implements MembersInjector<BrowserActivity> {
  /**
   * Fields match the constructor and create() parameters by position. All six types differ, so a
   * misordered argument is a compile error rather than a wrong injection.
   */
  private final Provider<AppLifeCycle> appLifeCycleProvider;
  private final Provider<EventListAnalytics> pageTrackAnalyticsProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<UserService> userServiceProvider;
  private final Provider<ConfigManager> foundationConfigurationProvider;
  private final Provider<ConfigSettings> appBuildConfigProvider;

  public BrowserActivityInjector(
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
  public void injectMembers(BrowserActivity instance) {
    // Providers are read in field order. If one get() throws, the fields before it stay set and
    // the fields after it stay unset.
    PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycleProvider.get());
    PelnenixActivityInjector.injectPageTrackAnalytics(instance, pageTrackAnalyticsProvider.get());
    PelnenixActivityInjector.injectEventBus(instance, eventBusProvider.get());
    PelnenixActivityInjector.injectUserService(instance, userServiceProvider.get());
    PelnenixActivityInjector.injectFoundationConfiguration(instance, foundationConfigurationProvider.get());
    PelnenixActivityInjector.injectAppBuildConfig(instance, appBuildConfigProvider.get());
  }

  /**
   * Same as the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<BrowserActivity> create(
      Provider<AppLifeCycle> appLifeCycleProvider, 
      Provider<EventListAnalytics> pageTrackAnalyticsProvider, 
      Provider<EventBus> eventBusProvider, 
      Provider<UserService> userServiceProvider, 
      Provider<ConfigManager> foundationConfigurationProvider, 
      Provider<ConfigSettings> appBuildConfigProvider) {  
    return new BrowserActivityInjector(
        appLifeCycleProvider, 
        pageTrackAnalyticsProvider, 
        eventBusProvider, 
        userServiceProvider, 
        foundationConfigurationProvider, 
        appBuildConfigProvider);
  }
}
