/*
 * Dagger members injector for PelnenixActivityV2 that keeps five providers. On every injectMembers
 * call it pulls a value from each and writes it into the activity through the public static
 * setters. PelnenixActivityV2.onCreate registers on the injected event bus, so injection must
 * finish before onCreate runs.
 */
package com.pelnenix.sdk.foundations;

import app.analytics.ConfigManager;
import app.analytics.ConfigSettings;

import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.auth.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PelnenixActivityV2Injector implements MembersInjector<PelnenixActivityV2> {
  /**
   * Unlike PelnenixActivityInjector, there is no AppLifeCycle provider, and the order is
   * analytics, user service, config manager, config settings, then event bus. All five types
   * differ, so a misordered argument fails to compile.
   */
  private final Provider<EventListAnalytics> pageTrackAnalyticsProvider;
  private final Provider<UserService> userServiceProvider;
  private final Provider<ConfigManager> foundationConfigurationProvider;
  private final Provider<ConfigSettings> appBuildConfigProvider;
  private final Provider<EventBus> eventBusProvider;

  public PelnenixActivityV2Injector(
      Provider<EventListAnalytics> pageTrackAnalyticsProvider, 
      Provider<UserService> userServiceProvider, 
      Provider<ConfigManager> foundationConfigurationProvider, 
      Provider<ConfigSettings> appBuildConfigProvider, 
      Provider<EventBus> eventBusProvider) {
    this.pageTrackAnalyticsProvider = pageTrackAnalyticsProvider;
    this.userServiceProvider = userServiceProvider;
    this.foundationConfigurationProvider = foundationConfigurationProvider;
    this.appBuildConfigProvider = appBuildConfigProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(PelnenixActivityV2 instance) {
    // If a get() throws, the fields set before it keep their values and the later ones stay unset.
    injectPageTrackAnalytics(instance, pageTrackAnalyticsProvider.get());
    injectUserService(instance, userServiceProvider.get());
    injectFoundationConfiguration(instance, foundationConfigurationProvider.get());
    injectAppBuildConfig(instance, appBuildConfigProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  /**
   * Equivalent to the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<PelnenixActivityV2> create(
      Provider<EventListAnalytics> pageTrackAnalyticsProvider, 
      Provider<UserService> userServiceProvider, 
      Provider<ConfigManager> foundationConfigurationProvider, 
      Provider<ConfigSettings> appBuildConfigProvider, 
      Provider<EventBus> eventBusProvider) {  
    return new PelnenixActivityV2Injector(
        pageTrackAnalyticsProvider, 
        userServiceProvider, 
        foundationConfigurationProvider, 
        appBuildConfigProvider, 
        eventBusProvider);
  }

  /**
   * Each setter is a plain assignment with no null check. The target fields are protected or
   * package-private in the same package, which is what lets these writes compile.
   */
  public static void injectPageTrackAnalytics(PelnenixActivityV2 instance, EventListAnalytics pageTrackAnalytics) {
    instance.pageTrackAnalytics = pageTrackAnalytics;
  }

  public static void injectUserService(PelnenixActivityV2 instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectFoundationConfiguration(PelnenixActivityV2 instance, ConfigManager foundationConfiguration) {
    instance.foundationConfiguration = foundationConfiguration;
  }

  public static void injectAppBuildConfig(PelnenixActivityV2 instance, ConfigSettings appBuildConfig) {
    instance.appBuildConfig = appBuildConfig;
  }

  public static void injectEventBus(PelnenixActivityV2 instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
