/*
 * Injects every dependency an AuthenticateActivity needs, drawing on twelve providers held in
 * fields. Each time injectMembers runs it asks each provider once and writes the results into the
 * activity. The static setters it uses can also be called on their own, for instance from tests.
 * The foundation configuration provider is read twice, and its second value ends up in the
 * activity's appConfig field.
 */
package com.pelnenix.sdk.auth;

import app.analytics.ConfigManager;
import app.analytics.ConfigSettings;

import com.pelnenix.sdk.analytics.AuthAnalytics;
import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.analytics.SocialAuthAnalytics;
import com.pelnenix.sdk.auth.api.AuthServices;
import com.pelnenix.sdk.auth.api.impl.facebook.FacebookAuthHelper;
import com.pelnenix.sdk.auth.api.impl.google.GoogleAuthHelper;
import com.pelnenix.sdk.foundations.AppLifeCycle;
import com.pelnenix.sdk.foundations.PelnenixActivityInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills an AuthenticateActivity in two stages. First the fields it shares with other Pelnenix
 * activities are set through PelnenixActivityInjector, then its own auth fields are set through the
 * static setters below.
 */
public final class AuthenticateActivityMembersInjector implements MembersInjector<AuthenticateActivity> {
  private final Provider<AppLifeCycle> appLifeCycleProvider;

  private final Provider<EventListAnalytics> analyticsProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * UserService and SessionStore come from separate providers. AuthModule binds UserService to the
   * injected SessionStore, so both fields hold the same object when SessionStore is scoped.
   */
  private final Provider<UserService> userServiceProvider;

  private final Provider<ConfigManager> foundationConfigurationProvider;

  private final Provider<ConfigSettings> appBuildConfigProvider;

  private final Provider<AuthServices> authServicesProvider;

  /**
   * Supplies the FacebookAuthHelper that is written to the socialAuthHelper field.
   */
  private final Provider<FacebookAuthHelper> authHelperProvider;

  private final Provider<GoogleAuthHelper> googleAuthHelperProvider;

  /**
   * Supplies the AuthAnalytics that is written to the authAnalytics field.
   */
  private final Provider<AuthAnalytics> eventTrackerProvider;

  /**
   * Supplies the SocialAuthAnalytics that is written to the analyticsEvents field.
   */
  private final Provider<SocialAuthAnalytics> analyticsTrackerProvider;

  /**
   * Supplies the SessionStore that is written to the sessionManager field.
   */
  private final Provider<SessionStore> authUserServiceProvider;

  public AuthenticateActivityMembersInjector(
      Provider<AppLifeCycle> appLifeCycleProvider,
      Provider<EventListAnalytics> analyticsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserService> userServiceProvider,
      Provider<ConfigManager> foundationConfigurationProvider,
      Provider<ConfigSettings> appBuildConfigProvider,
      Provider<AuthServices> authServicesProvider,
      Provider<FacebookAuthHelper> authHelperProvider,
      Provider<GoogleAuthHelper> googleAuthHelperProvider,
      Provider<AuthAnalytics> eventTrackerProvider,
      Provider<SocialAuthAnalytics> analyticsTrackerProvider,
      Provider<SessionStore> authUserServiceProvider) {
    this.appLifeCycleProvider = appLifeCycleProvider;
    this.analyticsProvider = analyticsProvider;
    this.eventBusProvider = eventBusProvider;
    this.userServiceProvider = userServiceProvider;
    this.foundationConfigurationProvider = foundationConfigurationProvider;
    this.appBuildConfigProvider = appBuildConfigProvider;
    this.authServicesProvider = authServicesProvider;
    this.authHelperProvider = authHelperProvider;
    this.googleAuthHelperProvider = googleAuthHelperProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.authUserServiceProvider = authUserServiceProvider;
  }

  /**
   * Returns a new injector over the given providers. It holds no resolved instances, so nothing is
   * fetched until injectMembers runs.
   */
  public static MembersInjector<AuthenticateActivity> create(
      Provider<AppLifeCycle> appLifeCycleProvider,
      Provider<EventListAnalytics> analyticsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserService> userServiceProvider,
      Provider<ConfigManager> foundationConfigurationProvider,
      Provider<ConfigSettings> appBuildConfigProvider,
      Provider<AuthServices> authServicesProvider,
      Provider<FacebookAuthHelper> authHelperProvider,
      Provider<GoogleAuthHelper> googleAuthHelperProvider,
      Provider<AuthAnalytics> eventTrackerProvider,
      Provider<SocialAuthAnalytics> analyticsTrackerProvider,
      Provider<SessionStore> authUserServiceProvider) {
    return new AuthenticateActivityMembersInjector(
        appLifeCycleProvider,
        analyticsProvider,
        eventBusProvider,
        userServiceProvider,
        foundationConfigurationProvider,
        appBuildConfigProvider,
        authServicesProvider,
        authHelperProvider,
        googleAuthHelperProvider,
        eventTrackerProvider,
        analyticsTrackerProvider,
        authUserServiceProvider);
  }

  @Override
  public void injectMembers(AuthenticateActivity instance) {
    // Providers are read here rather than at construction, so an unscoped binding yields a new
    // object for each activity that is injected.
    PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycleProvider.get());
    PelnenixActivityInjector.injectPageTrackAnalytics(instance, analyticsProvider.get());
    PelnenixActivityInjector.injectEventBus(instance, eventBusProvider.get());
    PelnenixActivityInjector.injectUserService(instance, userServiceProvider.get());
    // foundationConfigurationProvider is read here and again for appConfig at the end. Both fields share one object
    // only if the ConfigManager binding is scoped; otherwise they may hold two instances.
    PelnenixActivityInjector.injectFoundationConfiguration(instance, foundationConfigurationProvider.get());
    PelnenixActivityInjector.injectAppBuildConfig(instance, appBuildConfigProvider.get());
    // These setters overwrite fields directly. Calling injectMembers a second time replaces every
    // value with a fresh provider result.
    injectAuthServices(instance, authServicesProvider.get());
    injectAuthHelper(instance, authHelperProvider.get());
    injectGoogleAuthHelper(instance, googleAuthHelperProvider.get());
    injectEventTracker(instance, eventTrackerProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectAuthUserService(instance, authUserServiceProvider.get());
    // Runs last, after every field set through PelnenixActivityInjector.
    injectAccessService(instance, foundationConfigurationProvider.get());
  }

  public static void injectAuthServices(AuthenticateActivity instance,
      AuthServices authServices) {
    // Plain field write with no null check, so a null from the provider is stored as it is.
    instance.authServices = authServices;
  }

  public static void injectAuthHelper(AuthenticateActivity instance,
      FacebookAuthHelper socialAuthHelper) {
    instance.socialAuthHelper = socialAuthHelper;
  }

  public static void injectGoogleAuthHelper(AuthenticateActivity instance,
      GoogleAuthHelper googleAuthHelper) {
    instance.googleAuthHelper = googleAuthHelper;
  }

  public static void injectEventTracker(AuthenticateActivity instance,
      AuthAnalytics authAnalytics) {
    instance.authAnalytics = authAnalytics;
  }

  public static void injectAnalyticsTracker(AuthenticateActivity instance,
      SocialAuthAnalytics analyticsEvents) {
    instance.analyticsEvents = analyticsEvents;
  }

  /**
   * The SessionStore is stored in the field named sessionManager.
   */
  public static void injectAuthUserService(AuthenticateActivity instance,
      SessionStore sessionManager) {
    instance.sessionManager = sessionManager;
  }

  /**
   * Sets appConfig from a ConfigManager. injectMembers passes in a second value from the
   * foundation configuration provider.
   */
  public static void injectAccessService(AuthenticateActivity instance,
      ConfigManager appConfig) {
    instance.appConfig = appConfig;
  }
}
