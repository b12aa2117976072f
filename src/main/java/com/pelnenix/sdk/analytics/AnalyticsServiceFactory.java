/*
 * Supplies AnalyticsService instances for dependency injection. It holds one Provider per
 * constructor dependency, and get() passes them to provideAnalyticsService, which resolves each
 * provider and calls the AnalyticsService constructor. Each get() call therefore builds a new
 * service and runs all its tracker setup again. create wraps the providers in a factory, and
 * createAnalyticsService takes values that are already resolved. Arguments must follow the
 * constructor's order: context, config, application, Adobe helper, event bus, user service, event
 * log, session manager and Rio tracker.
 */
package com.pelnenix.sdk.analytics;

import android.app.Application;
import android.content.Context;

import app.analytics.ConfigManager;
import com.pelnenix.rio.RioEventTracker;
import com.pelnenix.sdk.analytics.adobe.AdobeAnalyticsHelper;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.utils.AppSessionManager;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import dagger.internal.Factory;

/**
 * The fields are final and set once, and the factory keeps no AnalyticsService of its own.
 */
public final class AnalyticsServiceFactory implements Factory<AnalyticsService> {
  private final Provider<Context> contextProvider;
  private final Provider<ConfigManager> configProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<AdobeAnalyticsHelper> adobeTrackerProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<UserService> userServiceProvider;
  private final Provider<EventLog> eventLogProvider;
  private final Provider<AppSessionManager> sessionManagerProvider;
  private final Provider<RioEventTracker> rioProvider;

  public AnalyticsServiceFactory(Provider<Context> contextProvider,
      Provider<ConfigManager> configProvider, Provider<Application> applicationProvider,
      Provider<AdobeAnalyticsHelper> adobeTrackerProvider, Provider<EventBus> eventBusProvider,
      Provider<UserService> userServiceProvider, Provider<EventLog> eventLogProvider,
      Provider<AppSessionManager> sessionManagerProvider,
      Provider<RioEventTracker> rioProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.applicationProvider = applicationProvider;
    this.adobeTrackerProvider = adobeTrackerProvider;
    this.eventBusProvider = eventBusProvider;
    this.userServiceProvider = userServiceProvider;
    this.eventLogProvider = eventLogProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.rioProvider = rioProvider;
  }

  public static AnalyticsServiceFactory create(Provider<Context> contextProvider,
      Provider<ConfigManager> configProvider, Provider<Application> applicationProvider,
      Provider<AdobeAnalyticsHelper> adobeTrackerProvider, Provider<EventBus> eventBusProvider,
      Provider<UserService> userServiceProvider, Provider<EventLog> eventLogProvider,
      Provider<AppSessionManager> sessionManagerProvider,
      Provider<RioEventTracker> rioProvider) {
    return new AnalyticsServiceFactory(contextProvider, configProvider, applicationProvider,
        adobeTrackerProvider, eventBusProvider, userServiceProvider, eventLogProvider,
        sessionManagerProvider, rioProvider);
  }

  /**
   * Each provider is resolved once per call, in constructor order.
   */
  public static AnalyticsService provideAnalyticsService(Provider<Context> contextProvider,
      Provider<ConfigManager> configProvider, Provider<Application> applicationProvider,
      Provider<AdobeAnalyticsHelper> adobeTrackerProvider, Provider<EventBus> eventBusProvider,
      Provider<UserService> userServiceProvider, Provider<EventLog> eventLogProvider,
      Provider<AppSessionManager> sessionManagerProvider,
      Provider<RioEventTracker> rioProvider) {
    return new AnalyticsService(contextProvider.get(), configProvider.get(), applicationProvider.get(), adobeTrackerProvider.get(), eventBusProvider.get(), userServiceProvider.get(), eventLogProvider.get(), sessionManagerProvider.get(), rioProvider.get());
  }

  /**
   * Builds a service directly from values, without providers.
   */
  public static AnalyticsService createAnalyticsService(Context context, ConfigManager config,
      Application application, AdobeAnalyticsHelper adobeTracker, EventBus eventBus,
      UserService userService, EventLog eventLog, AppSessionManager sessionManager,
      RioEventTracker rioTracker) {
    return new AnalyticsService(context, config, application, adobeTracker, eventBus, userService, eventLog, sessionManager, rioTracker);
  }

  @Override
  public AnalyticsService get() {
    // Nothing is cached here: each call constructs a fresh service, which registers on the
    // EventBus again and adds another set of lifecycle callbacks.
    return provideAnalyticsService(contextProvider, configProvider, applicationProvider, adobeTrackerProvider, eventBusProvider, userServiceProvider, eventLogProvider, sessionManagerProvider, rioProvider);
  }
}
