/*
 * Dagger MembersInjector for DefinitionsTestActivity that holds six providers and hands their
 * values to PelnenixActivityInjector's static setters.
 */
package com.pelnenix.math.features.backdoor.definitions;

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
 * Fills only the fields DefinitionsTestActivity receives through PelnenixActivityInjector's static
 * helpers. No other field of the activity is set here.
 */
public final class DefinitionsTestActivityInjector
    implements MembersInjector<DefinitionsTestActivity> {
  private final Provider<AppLifeCycle> appLifeCycleProvider;

  private final Provider<EventListAnalytics> analyticsProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<ConfigManager> configProvider;

  private final Provider<ConfigSettings> settingsProvider;

  /**
   * Keeps the six providers unresolved; get() is called only in injectMembers.
   */
  public DefinitionsTestActivityInjector(
      Provider<AppLifeCycle> appLifeCycleProvider,
      Provider<EventListAnalytics> analyticsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserService> userServiceProvider,
      Provider<ConfigManager> configProvider,
      Provider<ConfigSettings> settingsProvider) {
    this.appLifeCycleProvider = appLifeCycleProvider;
    this.analyticsProvider = analyticsProvider;
    this.eventBusProvider = eventBusProvider;
    this.userServiceProvider = userServiceProvider;
    this.configProvider = configProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Static factory with the same parameters and order as the constructor.
   */
  public static MembersInjector<DefinitionsTestActivity> create(
      Provider<AppLifeCycle> appLifeCycleProvider,
      Provider<EventListAnalytics> analyticsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserService> userServiceProvider,
      Provider<ConfigManager> configProvider,
      Provider<ConfigSettings> settingsProvider) {
    return new DefinitionsTestActivityInjector(
        appLifeCycleProvider,
        analyticsProvider,
        eventBusProvider,
        userServiceProvider,
        configProvider,
        settingsProvider);
  }

  /**
   * The provider names differ from the setter names: analyticsProvider feeds
   * injectPageTrackAnalytics, configProvider feeds injectFoundationConfiguration, and
   * settingsProvider feeds injectAppBuildConfig. Every provider's get() runs once per call.
   */
  @Override
  public void injectMembers(DefinitionsTestActivity instance) {
    PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycleProvider.get());
    PelnenixActivityInjector.injectPageTrackAnalytics(instance, analyticsProvider.get());
    PelnenixActivityInjector.injectEventBus(instance, eventBusProvider.get());
    PelnenixActivityInjector.injectUserService(instance, userServiceProvider.get());
    PelnenixActivityInjector.injectFoundationConfiguration(instance, configProvider.get());
    PelnenixActivityInjector.injectAppBuildConfig(instance, settingsProvider.get());
  }
}
