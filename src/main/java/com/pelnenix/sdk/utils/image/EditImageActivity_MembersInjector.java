/*
 * Writes six dependencies into an EditImageActivity, each fetched from its own Provider and stored
 * through the static setters of PelnenixActivityInjector. The constructor and create take the
 * providers in the same order and only keep them. Nothing is fetched until injectMembers runs.
 * Every call to it asks every provider again, so whether the activity gets a fresh or a shared
 * object depends on each provider's binding.
 */
package com.pelnenix.sdk.utils.image;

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
 * Dagger members injector for EditImageActivity. Every field it sets is one the activity inherits
 * from its base class, written through PelnenixActivityInjector.
 */
public final class EditImageActivity_MembersInjector implements MembersInjector<EditImageActivity> {
  private final Provider<AppLifeCycle> appLifeCycleProvider;

  /**
   * Supplies the EventListAnalytics that is stored into the activity's page-track analytics field.
   */
  private final Provider<EventListAnalytics> pageTrackAnalyticsProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<UserService> userServiceProvider;

  /**
   * Supplies the ConfigManager that is stored as the activity's foundation configuration.
   */
  private final Provider<ConfigManager> foundationConfigurationProvider;

  /**
   * Supplies the ConfigSettings that is stored as the activity's app build config.
   */
  private final Provider<ConfigSettings> appBuildConfigProvider;

  public EditImageActivity_MembersInjector(Provider<AppLifeCycle> appLifeCycleProvider,
      Provider<EventListAnalytics> pageTrackAnalyticsProvider,
      Provider<EventBus> eventBusProvider, Provider<UserService> userServiceProvider,
      Provider<ConfigManager> foundationConfigurationProvider, Provider<ConfigSettings> appBuildConfigProvider) {  
    this.appLifeCycleProvider = appLifeCycleProvider;
    this.pageTrackAnalyticsProvider = pageTrackAnalyticsProvider;
    this.eventBusProvider = eventBusProvider;
    this.userServiceProvider = userServiceProvider;
    this.foundationConfigurationProvider = foundationConfigurationProvider;
    this.appBuildConfigProvider = appBuildConfigProvider;
  }

  /**
   * Only forwards to the constructor, so its parameter order must stay the same as the
   * constructor's.
   */
  public static MembersInjector<EditImageActivity> create(
      Provider<AppLifeCycle> appLifeCycleProvider,
      Provider<EventListAnalytics> pageTrackAnalyticsProvider,
      Provider<EventBus> eventBusProvider, Provider<UserService> userServiceProvider,
      Provider<ConfigManager> foundationConfigurationProvider, Provider<ConfigSettings> appBuildConfigProvider) {  
      return new EditImageActivity_MembersInjector(appLifeCycleProvider, pageTrackAnalyticsProvider, eventBusProvider, userServiceProvider, foundationConfigurationProvider, appBuildConfigProvider);
  }

  @Override
  public void injectMembers(EditImageActivity instance) {
    // Each get() is a separate fetch; if one throws, the fields set after it stay unset.
    PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycleProvider.get());
    PelnenixActivityInjector.injectPageTrackAnalytics(instance, pageTrackAnalyticsProvider.get());
    PelnenixActivityInjector.injectEventBus(instance, eventBusProvider.get());
    PelnenixActivityInjector.injectUserService(instance, userServiceProvider.get());
    PelnenixActivityInjector.injectFoundationConfiguration(instance, foundationConfigurationProvider.get());
    PelnenixActivityInjector.injectAppBuildConfig(instance, appBuildConfigProvider.get());
  }
}
