/*
 * Fills a CheckEmailActivity from seven providers each time injectMembers runs. Six of the values
 * go through PelnenixActivityInjector into the fields shared by every Pelnenix activity. The
 * seventh, a Foundation, goes through injectFoundation, which can also be called directly.
 * Providers are resolved on each injection, so unscoped bindings give each activity its own
 * objects.
 */
package com.pelnenix.sdk.auth;

import app.analytics.ConfigManager;
import app.analytics.ConfigSettings;

import com.pelnenix.config.Foundation;
import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.foundations.AppLifeCycle;
import com.pelnenix.sdk.foundations.PelnenixActivityInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets the same shared fields as other Pelnenix activities through PelnenixActivityInjector, plus one
 * Foundation field of its own.
 */
public final class CheckEmailActivityMembersInjector implements MembersInjector<CheckEmailActivity> {
  private final Provider<AppLifeCycle> appLifeCycleProvider;

  private final Provider<EventListAnalytics> analyticsProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<ConfigManager> foundationConfigurationProvider;

  private final Provider<ConfigSettings> appBuildConfigProvider;

  /**
   * This is the only provider whose value this class writes itself; the other six go through
   * PelnenixActivityInjector.
   */
  private final Provider<Foundation> foundationProvider;

  public CheckEmailActivityMembersInjector(
      Provider<AppLifeCycle> appLifeCycleProvider,
      Provider<EventListAnalytics> analyticsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserService> userServiceProvider,
      Provider<ConfigManager> foundationConfigurationProvider,
      Provider<ConfigSettings> appBuildConfigProvider,
      Provider<Foundation> foundationProvider) {
    this.appLifeCycleProvider = appLifeCycleProvider;
    this.analyticsProvider = analyticsProvider;
    this.eventBusProvider = eventBusProvider;
    this.userServiceProvider = userServiceProvider;
    this.foundationConfigurationProvider = foundationConfigurationProvider;
    this.appBuildConfigProvider = appBuildConfigProvider;
    this.foundationProvider = foundationProvider;
  }

  /**
   * Returns a new injector each call; nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<CheckEmailActivity> create(
      Provider<AppLifeCycle> appLifeCycleProvider,
      Provider<EventListAnalytics> analyticsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserService> userServiceProvider,
      Provider<ConfigManager> foundationConfigurationProvider,
      Provider<ConfigSettings> appBuildConfigProvider,
      Provider<Foundation> foundationProvider) {
    return new CheckEmailActivityMembersInjector(
        appLifeCycleProvider,
        analyticsProvider,
        eventBusProvider,
        userServiceProvider,
        foundationConfigurationProvider,
        appBuildConfigProvider,
        foundationProvider);
  }

  @Override
  public void injectMembers(CheckEmailActivity instance) {
    // The six PelnenixActivityInjector calls fill the shared activity fields. Only the Foundation set
    // afterwards is specific to this activity.
    PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycleProvider.get());
    PelnenixActivityInjector.injectPageTrackAnalytics(instance, analyticsProvider.get());
    PelnenixActivityInjector.injectEventBus(instance, eventBusProvider.get());
    PelnenixActivityInjector.injectUserService(instance, userServiceProvider.get());
    // foundationConfigurationProvider supplies a ConfigManager as the foundation configuration, and appBuildConfigProvider
    // supplies ConfigSettings as the app build config.
    PelnenixActivityInjector.injectFoundationConfiguration(instance, foundationConfigurationProvider.get());
    PelnenixActivityInjector.injectAppBuildConfig(instance, appBuildConfigProvider.get());
    // injectFoundation reads no other field, so running it after the shared fields does not change
    // what it stores.
    injectFoundation(instance, foundationProvider.get());
  }

  public static void injectFoundation(CheckEmailActivity instance, Foundation foundation) {
    // Plain assignment with no null check, so a null from the provider is stored.
    instance.foundation = foundation;
  }
}
