/*
 * Field injector for AboutActivity. The constructor and create only keep the providers, and
 * nothing is resolved until injectMembers runs. That method fills the members that the activity's
 * base classes declare, each through the static helper of the class that owns it, and then sets
 * this activity's own presenter. Each provider's get() is called at injection time, so the objects
 * come from whatever binding backs that provider.
 */
package com.pelnenix.math.features.about;

import app.analytics.ConfigManager;
import app.analytics.ConfigSettings;
import app.dialog.rating.RateAppDialogController;

import com.pelnenix.math.base.BaseActivityMembersInjector;
import com.pelnenix.sdk.analytics.AuthAnalytics;
import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.foundations.AppLifeCycle;
import com.pelnenix.sdk.foundations.BasePelnenixSdkAppActivityInjector;
import com.pelnenix.sdk.foundations.PelnenixActivityInjector;
import com.pelnenix.sdk.iap.IAPResultNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AboutActivityMembersInjector implements MembersInjector<AboutActivity> {
  /**
   * Field names follow the injection target, not the provided type. For example,
   * rateAppDialogControllerProvider yields a RateAppDialogController and iapManagerProvider an
   * IAPResultNotifier.
   */
  private final Provider<AppLifeCycle> appLifeCycleProvider;

  private final Provider<EventListAnalytics> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<ConfigManager> foundationConfigurationProvider;

  private final Provider<ConfigSettings> appBuildConfigProvider;

  private final Provider<AuthAnalytics> analyticsProvider;

  private final Provider<RateAppDialogController> rateAppDialogControllerProvider;

  private final Provider<IAPResultNotifier> iapManagerProvider;

  private final Provider<AboutPresenter> presenterProvider;

  public AboutActivityMembersInjector(
      Provider<AppLifeCycle> appLifeCycleProvider,
      Provider<EventListAnalytics> analyticsServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserService> userServiceProvider,
      Provider<ConfigManager> foundationConfigurationProvider,
      Provider<ConfigSettings> appBuildConfigProvider,
      Provider<AuthAnalytics> analyticsProvider,
      Provider<RateAppDialogController> rateAppDialogControllerProvider,
      Provider<IAPResultNotifier> iapManagerProvider,
      Provider<AboutPresenter> presenterProvider) {
    this.appLifeCycleProvider = appLifeCycleProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.userServiceProvider = userServiceProvider;
    this.foundationConfigurationProvider = foundationConfigurationProvider;
    this.appBuildConfigProvider = appBuildConfigProvider;
    this.analyticsProvider = analyticsProvider;
    this.rateAppDialogControllerProvider = rateAppDialogControllerProvider;
    this.iapManagerProvider = iapManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory matching the constructor, taking the same ten providers in the same order.
   */
  public static MembersInjector<AboutActivity> create(
      Provider<AppLifeCycle> appLifeCycleProvider,
      Provider<EventListAnalytics> analyticsServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserService> userServiceProvider,
      Provider<ConfigManager> foundationConfigurationProvider,
      Provider<ConfigSettings> appBuildConfigProvider,
      Provider<AuthAnalytics> analyticsProvider,
      Provider<RateAppDialogController> rateAppDialogControllerProvider,
      Provider<IAPResultNotifier> iapManagerProvider,
      Provider<AboutPresenter> presenterProvider) {

      return new AboutActivityMembersInjector(appLifeCycleProvider, analyticsServiceProvider, eventBusProvider, userServiceProvider, foundationConfigurationProvider, appBuildConfigProvider, analyticsProvider, rateAppDialogControllerProvider, iapManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    // The base-class members are set first, through the injectors of the classes that declare
    // them, and the presenter follows last.
    PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycleProvider.get());
    PelnenixActivityInjector.injectPageTrackAnalytics(instance, analyticsServiceProvider.get());
    PelnenixActivityInjector.injectEventBus(instance, eventBusProvider.get());
    PelnenixActivityInjector.injectUserService(instance, userServiceProvider.get());
    PelnenixActivityInjector.injectFoundationConfiguration(instance, foundationConfigurationProvider.get());
    PelnenixActivityInjector.injectAppBuildConfig(instance, appBuildConfigProvider.get());
    // The user service provider is called a second time here, so this field and the one set
    // through PelnenixActivityInjector share an object only if the provider returns the same one
    // each time.
    BasePelnenixSdkAppActivityInjector.injectUserService(instance, userServiceProvider.get());
    BasePelnenixSdkAppActivityInjector.injectAnalytics(instance, analyticsProvider.get());
    BasePelnenixSdkAppActivityInjector.injectRateAppDialogController(instance, rateAppDialogControllerProvider.get());
    BaseActivityMembersInjector.injectIapManager(instance, iapManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the package-private field directly, which is why this injector lives in the same
   * package as AboutActivity.
   */
  public static void injectPresenter(AboutActivity instance, AboutPresenter presenter) {
    instance.presenter = presenter;
  }
}
