/*
 * Built through create or the constructor with one Provider per dependency, and used by calling
 * injectMembers on an existing TOSActivity. Each call takes a value from every provider and hands
 * it to the matching static setter on PelnenixActivityInjector. Whether get() gives a shared or a
 * new object depends on how each provider is scoped, not on this class. The names do not always
 * match the setters: analyticsTrackerProvider feeds injectPageTrackAnalytics, and configProvider
 * feeds injectAppBuildConfig.
 */
package com.pelnenix.sdk.tos;

import app.analytics.ConfigManager;
import app.analytics.ConfigSettings;

import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.foundations.AppLifeCycle;
import com.pelnenix.sdk.foundations.PelnenixActivityInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills the PelnenixActivity fields of TOSActivity, each through its PelnenixActivityInjector helper.
 */
public final class TOSActivity_MembersInjector implements MembersInjector<TOSActivity> {

  private final Provider<AppLifeCycle> appLifeCycleProvider;
  private final Provider<EventListAnalytics> analyticsTrackerProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<UserService> userServiceProvider;
  private final Provider<ConfigManager> foundationConfigurationProvider;
  private final Provider<ConfigSettings> configProvider;

  public TOSActivity_MembersInjector(Provider<AppLifeCycle> appLifeCycleProvider,
      Provider<EventListAnalytics> analyticsTrackerProvider, Provider<EventBus> eventBusProvider,
      Provider<UserService> userServiceProvider, Provider<ConfigManager> foundationConfigurationProvider, Provider<ConfigSettings> configProvider) {
    this.appLifeCycleProvider = appLifeCycleProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.eventBusProvider = eventBusProvider;
    this.userServiceProvider = userServiceProvider;
    this.foundationConfigurationProvider = foundationConfigurationProvider;
    this.configProvider = configProvider;
  }

  public static MembersInjector<TOSActivity> create(Provider<AppLifeCycle> appLifeCycleProvider,
      Provider<EventListAnalytics> analyticsTrackerProvider, Provider<EventBus> eventBusProvider,
      Provider<UserService> userServiceProvider,
      Provider<ConfigManager> foundationConfigurationProvider, Provider<ConfigSettings> configProvider) {
    // Static factory with the same parameter order as the constructor; it adds nothing beyond
    // calling it.
    return new TOSActivity_MembersInjector(appLifeCycleProvider, analyticsTrackerProvider,
        eventBusProvider, userServiceProvider, foundationConfigurationProvider, configProvider);
  }

  @Override
  public void injectMembers(TOSActivity instance) {
    // The six setters run in this fixed order, and get() is called again on every injection rather
    // than cached in this object.
    PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycleProvider.get());
    PelnenixActivityInjector.injectPageTrackAnalytics(instance, analyticsTrackerProvider.get());
    PelnenixActivityInjector.injectEventBus(instance, eventBusProvider.get());
    PelnenixActivityInjector.injectUserService(instance, userServiceProvider.get());
    PelnenixActivityInjector.injectFoundationConfiguration(instance, foundationConfigurationProvider.get());
    // The ConfigSettings value becomes the activity's app build config, while ConfigManager fills
    // its foundation configuration at the line above.
    PelnenixActivityInjector.injectAppBuildConfig(instance, configProvider.get());
  }
}
