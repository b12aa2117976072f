/*
 * Sets the injected fields of LicensesActivity using the providers it was built with.
 * injectMembers calls get on each provider and passes the value to the static setters of the
 * base-class injectors, then sets this class's foundation field. The base-class fields are
 * therefore filled before the activity's own field. create builds the same object as the
 * constructor.
 */
package com.pelnenix.math.features.license;

import com.pelnenix.config.Foundation;
import com.pelnenix.math.base.BaseActivityMembersInjector;
import com.pelnenix.sdk.analytics.AuthAnalytics;
import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.foundations.AppLifeCycle;
import com.pelnenix.sdk.foundations.BasePelnenixSdkAppActivityInjector;
import com.pelnenix.sdk.foundations.PelnenixActivityInjector;
import com.pelnenix.sdk.iap.IAPResultNotifier;

import app.analytics.ConfigManager;
import app.analytics.ConfigSettings;
import app.dialog.rating.RateAppDialogController;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Each provider field is read on every injectMembers call, so each injection asks its provider
 * again.
 */
public final class LicensesActivity_MembersInjector implements MembersInjector<LicensesActivity> {
  private final Provider<AppLifeCycle> appLifeCycleProvider;

  private final Provider<EventListAnalytics> analyticsProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<ConfigManager> networkMonitorProvider;

  private final Provider<ConfigSettings> prefsProvider;

  private final Provider<AuthAnalytics> analyticsManagerProvider;

  private final Provider<RateAppDialogController> latexInteractorProvider;

  private final Provider<IAPResultNotifier> iapServiceProvider;

  private final Provider<Foundation> foundationProvider;

  /**
   * Stores the providers only; nothing is fetched until injectMembers runs.
   */
  public LicensesActivity_MembersInjector(Provider<AppLifeCycle> appLifeCycleProvider,
      Provider<EventListAnalytics> analyticsProvider, Provider<EventBus> eventBusProvider,
      Provider<UserService> userServiceProvider, Provider<ConfigManager> networkMonitorProvider,
      Provider<ConfigSettings> prefsProvider, Provider<AuthAnalytics> analyticsManagerProvider,
      Provider<RateAppDialogController> latexInteractorProvider,
      Provider<IAPResultNotifier> iapServiceProvider, Provider<Foundation> foundationProvider) {
    this.appLifeCycleProvider = appLifeCycleProvider;
    this.analyticsProvider = analyticsProvider;
    this.eventBusProvider = eventBusProvider;
    this.userServiceProvider = userServiceProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.prefsProvider = prefsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.latexInteractorProvider = latexInteractorProvider;
    this.iapServiceProvider = iapServiceProvider;
    this.foundationProvider = foundationProvider;
  }

  /**
   * Static factory that forwards its arguments to the constructor in the same order.
   */
  public static MembersInjector<LicensesActivity> create(
      Provider<AppLifeCycle> appLifeCycleProvider, Provider<EventListAnalytics> analyticsProvider,
      Provider<EventBus> eventBusProvider, Provider<UserService> userServiceProvider,
      Provider<ConfigManager> networkMonitorProvider, Provider<ConfigSettings> prefsProvider,
      Provider<AuthAnalytics> analyticsManagerProvider,
      Provider<RateAppDialogController> latexInteractorProvider,
      Provider<IAPResultNotifier> iapServiceProvider, Provider<Foundation> foundationProvider) {
    return new LicensesActivity_MembersInjector(appLifeCycleProvider, analyticsProvider, eventBusProvider, userServiceProvider, networkMonitorProvider, prefsProvider, analyticsManagerProvider, latexInteractorProvider, iapServiceProvider, foundationProvider);
  }

  /**
   * Calls get once for each setter, so each injection draws its own value from its provider.
   */
  @Override
  public void injectMembers(LicensesActivity instance) {
    PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycleProvider.get());
    PelnenixActivityInjector.injectPageTrackAnalytics(instance, analyticsProvider.get());
    PelnenixActivityInjector.injectEventBus(instance, eventBusProvider.get());
    // userServiceProvider is read twice, once for each of two base-class setters, and each read is
    // a separate get call.
    PelnenixActivityInjector.injectUserService(instance, userServiceProvider.get());
    // networkMonitorProvider supplies a ConfigManager, which is passed as the foundation
    // configuration.
    PelnenixActivityInjector.injectFoundationConfiguration(instance, networkMonitorProvider.get());
    PelnenixActivityInjector.injectAppBuildConfig(instance, prefsProvider.get());
    BasePelnenixSdkAppActivityInjector.injectUserService(instance, userServiceProvider.get());
    BasePelnenixSdkAppActivityInjector.injectAnalytics(instance, analyticsManagerProvider.get());
    // latexInteractorProvider supplies the RateAppDialogController.
    BasePelnenixSdkAppActivityInjector.injectRateAppDialogController(instance, latexInteractorProvider.get());
    BaseActivityMembersInjector.injectIapManager(instance, iapServiceProvider.get());
    injectFoundation(instance, foundationProvider.get());
  }

  /**
   * Assigns the field directly; this works because LicensesActivity.foundation is package-private
   * and both classes are in the same package.
   */
  public static void injectFoundation(LicensesActivity instance, Foundation foundation) {
    instance.foundation = foundation;
  }
}
