/*
 * Fills the dependency fields of a HomeActivity from a fixed set of eighteen providers. The
 * providers are stored when the injector is built, through create or the constructor, and are only
 * resolved with get() inside injectMembers, so each injection receives whatever its provider hands
 * out at that moment. injectMembers first passes values to the setter helpers of
 * PelnenixActivityInjector, BasePelnenixSdkAppActivityInjector and BaseActivityMembersInjector. It
 * then calls this class's own static setters, and each of those assigns one field of the activity.
 * The user service and the purchase notifier are requested more than once, so whether the activity
 * ends up holding one shared object depends on the provider's scoping.
 */
package com.pelnenix.math.features.home;

import android.content.SharedPreferences;

import com.pelnenix.config.Foundation;
import com.pelnenix.math.base.BaseActivityMembersInjector;
import com.pelnenix.math.features.home.tabs.NavigationAnalytics;
import com.pelnenix.sdk.analytics.AuthAnalytics;
import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.analytics.OpenPelnenixAppTracker;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.auth.api.AuthServices;
import com.pelnenix.sdk.foundations.PelnenixActivityInjector;
import com.pelnenix.sdk.foundations.AppLifeCycle;
import com.pelnenix.sdk.foundations.BasePelnenixSdkAppActivityInjector;
import com.pelnenix.sdk.iap.IAPResultNotifier;

import app.analytics.ConfigManager;
import app.analytics.ConfigSettings;
import app.dialog.rating.RateAppDialogController;
import app.camera.permission.PermissionAnalytics;
import app.math.analytics.LocalRateUsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class HomeActivityMembersInjector implements MembersInjector<HomeActivity> {
  /**
   * Each provider field is read only in injectMembers, never in the constructor. Building the
   * injector therefore creates none of the dependencies, and a provider that fails only surfaces
   * when an activity is injected.
   */
  private final Provider<AppLifeCycle> appLifeCycleProvider;

  private final Provider<EventListAnalytics> analyticsProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<ConfigSettings> configSettingsProvider;

  private final Provider<AuthAnalytics> analyticsEventsProvider;

  private final Provider<RateAppDialogController> presenterProvider;

  private final Provider<IAPResultNotifier> purchaseProvider;

  private final Provider<Foundation> foundationProvider;

  private final Provider<AuthServices> authServicesProvider;

  private final Provider<OpenPelnenixAppTracker> trackerProvider;

  private final Provider<MenuAnalytics> menuAnalyticsProvider;

  private final Provider<HomeIntentFactory> intentFactoryProvider;

  private final Provider<NavigationAnalytics> navigationAnalyticsProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<PermissionAnalytics> permissionAnalyticsProvider;

  private final Provider<LocalRateUsManager> rateUsManagerProvider;

  /**
   * The constructor and create take the providers in the same order, and every parameter has a
   * distinct type. Swapping two arguments therefore fails to compile instead of quietly wiring the
   * wrong dependency.
   */
  public HomeActivityMembersInjector(
      Provider<AppLifeCycle> appLifeCycleProvider,
      Provider<EventListAnalytics> analyticsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserService> userServiceProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<ConfigSettings> configSettingsProvider,
      Provider<AuthAnalytics> analyticsEventsProvider,
      Provider<RateAppDialogController> presenterProvider,
      Provider<IAPResultNotifier> purchaseProvider,
      Provider<Foundation> foundationProvider,
      Provider<AuthServices> authServicesProvider,
      Provider<OpenPelnenixAppTracker> trackerProvider,
      Provider<MenuAnalytics> menuAnalyticsProvider,
      Provider<HomeIntentFactory> intentFactoryProvider,
      Provider<NavigationAnalytics> navigationAnalyticsProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PermissionAnalytics> permissionAnalyticsProvider,
      Provider<LocalRateUsManager> rateUsManagerProvider) {
    this.appLifeCycleProvider = appLifeCycleProvider;
    this.analyticsProvider = analyticsProvider;
    this.eventBusProvider = eventBusProvider;
    this.userServiceProvider = userServiceProvider;
    this.configManagerProvider = configManagerProvider;
    this.configSettingsProvider = configSettingsProvider;
    this.analyticsEventsProvider = analyticsEventsProvider;
    this.presenterProvider = presenterProvider;
    this.purchaseProvider = purchaseProvider;
    this.foundationProvider = foundationProvider;
    this.authServicesProvider = authServicesProvider;
    this.trackerProvider = trackerProvider;
    this.menuAnalyticsProvider = menuAnalyticsProvider;
    this.intentFactoryProvider = intentFactoryProvider;
    this.navigationAnalyticsProvider = navigationAnalyticsProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.permissionAnalyticsProvider = permissionAnalyticsProvider;
    this.rateUsManagerProvider = rateUsManagerProvider;
  }

  /**
   * This is the entry point a Dagger component uses to obtain the injector. It is typed as
   * MembersInjector<HomeActivity>, so callers depend only on injectMembers and not on this
   * concrete class.
   */
  public static MembersInjector<HomeActivity> create(
      Provider<AppLifeCycle> appLifeCycleProvider,
      Provider<EventListAnalytics> analyticsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserService> userServiceProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<ConfigSettings> configSettingsProvider,
      Provider<AuthAnalytics> analyticsEventsProvider,
      Provider<RateAppDialogController> presenterProvider,
      Provider<IAPResultNotifier> purchaseProvider,
      Provider<Foundation> foundationProvider,
      Provider<AuthServices> authServicesProvider,
      Provider<OpenPelnenixAppTracker> trackerProvider,
      Provider<MenuAnalytics> menuAnalyticsProvider,
      Provider<HomeIntentFactory> intentFactoryProvider,
      Provider<NavigationAnalytics> navigationAnalyticsProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PermissionAnalytics> permissionAnalyticsProvider,
      Provider<LocalRateUsManager> rateUsManagerProvider) {
    return new HomeActivityMembersInjector(
        appLifeCycleProvider,
        analyticsProvider,
        eventBusProvider,
        userServiceProvider,
        configManagerProvider,
        configSettingsProvider,
        analyticsEventsProvider,
        presenterProvider,
        purchaseProvider,
        foundationProvider,
        authServicesProvider,
        trackerProvider,
        menuAnalyticsProvider,
        intentFactoryProvider,
        navigationAnalyticsProvider,
        sharedPreferencesProvider,
        permissionAnalyticsProvider,
        rateUsManagerProvider);
  }

  /**
   * The steps run in a fixed order: the base helpers come first, then this class's setters, and
   * each step calls get() on its own provider. A provider that throws stops injection partway,
   * leaving the earlier fields set and the later ones unset.
   */
  @Override
  public void injectMembers(HomeActivity instance) {
    // The first six values go through PelnenixActivityInjector. ConfigManager is handed to
    // injectFoundationConfiguration and ConfigSettings to injectAppBuildConfig, so the helper
    // names do not match the provided types one to one.
    PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycleProvider.get());
    PelnenixActivityInjector.injectPageTrackAnalytics(instance, analyticsProvider.get());
    PelnenixActivityInjector.injectEventBus(instance, eventBusProvider.get());
    PelnenixActivityInjector.injectUserService(instance, userServiceProvider.get());
    PelnenixActivityInjector.injectFoundationConfiguration(instance, configManagerProvider.get());
    PelnenixActivityInjector.injectAppBuildConfig(instance, configSettingsProvider.get());
    // userServiceProvider is read here and again at the PelnenixActivityInjector step and in
    // injectUserService below, making three separate get() calls for one activity.
    BasePelnenixSdkAppActivityInjector.injectUserService(instance, userServiceProvider.get());
    BasePelnenixSdkAppActivityInjector.injectAnalytics(instance, analyticsEventsProvider.get());
    BasePelnenixSdkAppActivityInjector.injectRateAppDialogController(instance, presenterProvider.get());
    // purchaseProvider feeds both injectIapManager here and injectIapService at the end, giving
    // two get() calls on the same provider.
    BaseActivityMembersInjector.injectIapManager(instance, purchaseProvider.get());
    // From here on, each static setter in this class only assigns a field, so reordering these
    // calls does not change the resulting activity state.
    injectFoundation(instance, foundationProvider.get());
    injectAuthServices(instance, authServicesProvider.get());
    injectAnalyticsService(instance, trackerProvider.get());
    injectMenuAnalytics(instance, menuAnalyticsProvider.get());
    injectUserService(instance, userServiceProvider.get());
    injectIntentFactory(instance, intentFactoryProvider.get());
    injectNavigationAnalytics(instance, navigationAnalyticsProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectPermissionTracker(instance, permissionAnalyticsProvider.get());
    injectRateUsManager(instance, rateUsManagerProvider.get());
    // This is the second use of purchaseProvider. It fills the iapService field, which is separate
    // from the iap manager set through BaseActivityMembersInjector.
    injectIapService(instance, purchaseProvider.get());
  }

  /**
   * The static setters write HomeActivity fields directly. Those fields therefore must stay
   * non-private and visible from this package, or these assignments will not compile. Because the
   * setters are public, a single field can also be set without building the whole injector.
   */
  public static void injectFoundation(HomeActivity instance, Foundation foundation) {
    instance.foundation = foundation;
  }

  public static void injectAuthServices(HomeActivity instance, AuthServices authServices) {
    instance.authServices = authServices;
  }

  /**
   * The parameter type is OpenPelnenixAppTracker, and the value goes into the field named
   * analytics.
   */
  public static void injectAnalyticsService(HomeActivity instance, OpenPelnenixAppTracker analytics) {
    instance.analytics = analytics;
  }

  /**
   * The MenuAnalytics value is stored in the activity's drawerAnalytics field.
   */
  public static void injectMenuAnalytics(HomeActivity instance, MenuAnalytics drawerAnalytics) {
    instance.drawerAnalytics = drawerAnalytics;
  }

  public static void injectUserService(HomeActivity instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectIntentFactory(HomeActivity instance, HomeIntentFactory intentFactory) {
    instance.intentFactory = intentFactory;
  }

  public static void injectNavigationAnalytics(HomeActivity instance, NavigationAnalytics navigationAnalytics) {
    instance.navigationAnalytics = navigationAnalytics;
  }

  public static void injectSharedPreferences(HomeActivity instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectPermissionTracker(HomeActivity instance, PermissionAnalytics permissionTracker) {
    instance.permissionTracker = permissionTracker;
  }

  /**
   * Stores the LocalRateUsManager in rateUsManager.
   */
  public static void injectRateUsManager(HomeActivity instance, LocalRateUsManager rateUsManager) {
    instance.rateUsManager = rateUsManager;
  }

  public static void injectIapService(HomeActivity instance, IAPResultNotifier iapService) {
    instance.iapService = iapService;
  }
}
