/*
 * Injects a BaseBrowserActivity with the six values that the SDK's PelnenixActivityInjector
 * handles, taking each from its provider only when injectMembers runs. It repeats the first six
 * steps of BaseActivityMembersInjector but sets none of that class's extra fields, such as the IAP
 * notifier.
 */
package com.pelnenix.math.base;

import app.analytics.ConfigManager;
import app.analytics.ConfigSettings;

import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.foundations.AppLifeCycle;
import com.pelnenix.sdk.foundations.PelnenixActivityInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseBrowserActivityMembersInjector implements MembersInjector<BaseBrowserActivity> {
  private final Provider<AppLifeCycle> appLifeCycle;

  private final Provider<EventListAnalytics> analyticsTracker;

  private final Provider<EventBus> eventBus;

  private final Provider<UserService> userService;

  /**
   * The ConfigManager provider feeds injectFoundationConfiguration, and the ConfigSettings
   * provider below feeds injectAppBuildConfig.
   */
  private final Provider<ConfigManager> foundationConfiguration;

  private final Provider<ConfigSettings> appBuildConfig;

  public BaseBrowserActivityMembersInjector(Provider<AppLifeCycle> appLifeCycle,
      Provider<EventListAnalytics> analyticsTracker, Provider<EventBus> eventBus,
      Provider<UserService> userService, Provider<ConfigManager> foundationConfiguration,
      Provider<ConfigSettings> appBuildConfig) {
    this.appLifeCycle = appLifeCycle;
    this.analyticsTracker = analyticsTracker;
    this.eventBus = eventBus;
    this.userService = userService;
    this.foundationConfiguration = foundationConfiguration;
    this.appBuildConfig = appBuildConfig;
  }

  /**
   * Static entry that builds the injector; the arguments are passed to the constructor in the same
   * positional order.
   */
  public static MembersInjector<BaseBrowserActivity> create(Provider<AppLifeCycle> appLifeCycle,
      Provider<EventListAnalytics> analyticsTracker, Provider<EventBus> eventBus,
      Provider<UserService> userService, Provider<ConfigManager> foundationConfiguration,
      Provider<ConfigSettings> appBuildConfig) {
    return new BaseBrowserActivityMembersInjector(appLifeCycle, analyticsTracker, eventBus, userService, foundationConfiguration, appBuildConfig);
  }

  @Override
  public void injectMembers(BaseBrowserActivity instance) {
    // Each get() runs on every injection, so whether an activity receives a new or a shared
    // instance depends on the provider.
    PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycle.get());
    PelnenixActivityInjector.injectPageTrackAnalytics(instance, analyticsTracker.get());
    PelnenixActivityInjector.injectEventBus(instance, eventBus.get());
    PelnenixActivityInjector.injectUserService(instance, userService.get());
    PelnenixActivityInjector.injectFoundationConfiguration(instance, foundationConfiguration.get());
    PelnenixActivityInjector.injectAppBuildConfig(instance, appBuildConfig.get());
  }
}
