/*
 * Fills an OnboardingActivity's injected members from twelve stored providers. The constructor and
 * create() only keep the providers. injectMembers pulls a value from each provider and passes it
 * to the injector of the class that declares the field: first the SDK activity bases, then
 * BaseActivity, then this activity's own three fields. The static inject methods at the end set
 * those three fields one at a time.
 */
package com.pelnenix.math.features.onboarding;

import app.analytics.ConfigManager;
import app.analytics.ConfigSettings;
import app.dialog.rating.RateAppDialogController;

import com.pelnenix.featureconfiguration.FeatureConfiguration;
import com.pelnenix.math.base.BaseActivityMembersInjector;
import com.pelnenix.sdk.analytics.AuthAnalytics;
import com.pelnenix.sdk.analytics.AnalyticsService;
import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.foundations.AppLifeCycle;
import com.pelnenix.sdk.foundations.BasePelnenixSdkAppActivityInjector;
import com.pelnenix.sdk.foundations.PelnenixActivityInjector;
import com.pelnenix.sdk.iap.IAPResultNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class OnboardingActivityMembersInjector implements MembersInjector<OnboardingActivity> {
  /**
   * Providers are kept instead of values, so each value is obtained when injectMembers runs, not
   * when the injector is built.
   */
  private final Provider<AppLifeCycle> appLifeCycleProvider;

  private final Provider<EventListAnalytics> analyticsTrackerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<ConfigManager> configProvider;

  private final Provider<ConfigSettings> settingsProvider;

  private final Provider<AuthAnalytics> sdkAnalyticsProvider;

  private final Provider<RateAppDialogController> cacheProvider;

  private final Provider<IAPResultNotifier> iapProvider;

  private final Provider<OnboardingAnalytics> onboardingAnalyticsProvider2;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<FeatureConfiguration> featureConfigurationProvider;

  /**
   * Each parameter has a distinct Provider type, so passing two of them in swapped order fails to
   * compile instead of wiring a wrong value.
   */
  public OnboardingActivityMembersInjector(
      Provider<AppLifeCycle> appLifeCycleProvider,
      Provider<EventListAnalytics> analyticsTrackerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserService> userServiceProvider,
      Provider<ConfigManager> configProvider,
      Provider<ConfigSettings> settingsProvider,
      Provider<AuthAnalytics> sdkAnalyticsProvider,
      Provider<RateAppDialogController> cacheProvider,
      Provider<IAPResultNotifier> iapProvider,
      Provider<OnboardingAnalytics> onboardingAnalyticsProvider2,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<FeatureConfiguration> featureConfigurationProvider) {
    this.appLifeCycleProvider = appLifeCycleProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.eventBusProvider = eventBusProvider;
    this.userServiceProvider = userServiceProvider;
    this.configProvider = configProvider;
    this.settingsProvider = settingsProvider;
    this.sdkAnalyticsProvider = sdkAnalyticsProvider;
    this.cacheProvider = cacheProvider;
    this.iapProvider = iapProvider;
    this.onboardingAnalyticsProvider2 = onboardingAnalyticsProvider2;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.featureConfigurationProvider = featureConfigurationProvider;
  }

  /**
   * A static entry point equivalent to the constructor; it returns the injector typed as
   * MembersInjector.
   */
  public static MembersInjector<OnboardingActivity> create(
      Provider<AppLifeCycle> appLifeCycleProvider,
      Provider<EventListAnalytics> analyticsTrackerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserService> userServiceProvider,
      Provider<ConfigManager> configProvider,
      Provider<ConfigSettings> settingsProvider,
      Provider<AuthAnalytics> sdkAnalyticsProvider,
      Provider<RateAppDialogController> cacheProvider,
      Provider<IAPResultNotifier> iapProvider,
      Provider<OnboardingAnalytics> onboardingAnalyticsProvider2,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<FeatureConfiguration> featureConfigurationProvider) {
    return new OnboardingActivityMembersInjector(
        appLifeCycleProvider, 
        analyticsTrackerProvider, 
        eventBusProvider, 
        userServiceProvider, 
        configProvider, 
        settingsProvider, 
        sdkAnalyticsProvider, 
        cacheProvider, 
        iapProvider, 
        onboardingAnalyticsProvider2, 
        analyticsServiceProvider, 
        featureConfigurationProvider);
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    // Fields from the base classes are filled first, and the activity's own fields come last.
    PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycleProvider.get());
    PelnenixActivityInjector.injectPageTrackAnalytics(instance, analyticsTrackerProvider.get());
    PelnenixActivityInjector.injectEventBus(instance, eventBusProvider.get());
    // userServiceProvider.get() is called again two lines below. With an unscoped binding, the two
    // calls may yield separate UserService instances.
    PelnenixActivityInjector.injectUserService(instance, userServiceProvider.get());
    PelnenixActivityInjector.injectFoundationConfiguration(instance, configProvider.get());
    PelnenixActivityInjector.injectAppBuildConfig(instance, settingsProvider.get());
    BasePelnenixSdkAppActivityInjector.injectUserService(instance, userServiceProvider.get());
    BasePelnenixSdkAppActivityInjector.injectAnalytics(instance, sdkAnalyticsProvider.get());
    // The RateAppDialogController from cacheProvider is what injectRateAppDialogController receives.
    BasePelnenixSdkAppActivityInjector.injectRateAppDialogController(instance, cacheProvider.get());
    BaseActivityMembersInjector.injectIapManager(instance, iapProvider.get());
    // These three assignments supply the analytics and feature configuration that onCreate,
    // buildPages and trackPageView read.
    injectOnboardingAnalytics(instance, onboardingAnalyticsProvider2.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectFeatureConfiguration(instance, featureConfigurationProvider.get());
  }

  /**
   * It writes the package-private field directly, which compiles only because this injector shares
   * the activity's package.
   */
  public static void injectOnboardingAnalytics(OnboardingActivity instance,
      OnboardingAnalytics onboardingAnalytics) {
    instance.onboardingAnalytics = onboardingAnalytics;
  }

  /**
   * Same direct field write as above, for the AnalyticsService field.
   */
  public static void injectAnalyticsService(OnboardingActivity instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  /**
   * Sets the FeatureConfiguration that onCreate queries for the user's variant.
   */
  public static void injectFeatureConfiguration(OnboardingActivity instance,
      FeatureConfiguration featureConfiguration) {
    instance.featureConfiguration = featureConfiguration;
  }
}
