/*
 * Fills a BaseActivity's injected fields from nine providers. injectMembers first sets the fields
 * declared by the SDK base activity classes through their static injectors, then sets this class's
 * own iapManager. Each provider is read at injection time, not in the constructor, so the values
 * come from the graph as it is when an activity is injected.
 */
package com.pelnenix.math.base;

import app.analytics.ConfigManager;
import app.analytics.ConfigSettings;
import app.dialog.rating.RateAppDialogController;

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

public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<AppLifeCycle> appLifeCycle;

  private final Provider<EventListAnalytics> analyticsTracker;

  private final Provider<EventBus> eventBus;

  private final Provider<UserService> userService;

  /**
   * These names do not match what the providers feed: preferences supplies ConfigManager to
   * injectFoundationConfiguration, notifier supplies ConfigSettings to injectAppBuildConfig, and
   * sessionStore supplies the RateAppDialogController.
   */
  private final Provider<ConfigManager> preferences;

  private final Provider<ConfigSettings> notifier;

  private final Provider<AuthAnalytics> analyticsManager;

  private final Provider<RateAppDialogController> sessionStore;

  private final Provider<IAPResultNotifier> iapManager;

  public BaseActivityMembersInjector(Provider<AppLifeCycle> appLifeCycle,
      Provider<EventListAnalytics> analyticsTracker, Provider<EventBus> eventBus,
      Provider<UserService> userService, Provider<ConfigManager> preferences,
      Provider<ConfigSettings> notifier, Provider<AuthAnalytics> analyticsManager,
      Provider<RateAppDialogController> sessionStore,
      Provider<IAPResultNotifier> iapManager) {
    this.appLifeCycle = appLifeCycle;
    this.analyticsTracker = analyticsTracker;
    this.eventBus = eventBus;
    this.userService = userService;
    this.preferences = preferences;
    this.notifier = notifier;
    this.analyticsManager = analyticsManager;
    this.sessionStore = sessionStore;
    this.iapManager = iapManager;
  }

  /**
   * Builds an injector that keeps the providers unresolved until injectMembers runs.
   */
  public static MembersInjector<BaseActivity> create(Provider<AppLifeCycle> appLifeCycle,
      Provider<EventListAnalytics> analyticsTracker, Provider<EventBus> eventBus,
      Provider<UserService> userService, Provider<ConfigManager> preferences,
      Provider<ConfigSettings> notifier, Provider<AuthAnalytics> analyticsManager,
      Provider<RateAppDialogController> sessionStore,
      Provider<IAPResultNotifier> iapManager) {
    return new BaseActivityMembersInjector(appLifeCycle, analyticsTracker, eventBus, userService, preferences, notifier, analyticsManager, sessionStore, iapManager);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycle.get());
    PelnenixActivityInjector.injectPageTrackAnalytics(instance, analyticsTracker.get());
    PelnenixActivityInjector.injectEventBus(instance, eventBus.get());
    // userService.get() is called twice, here and again for BasePelnenixSdkAppActivityInjector;
    // the two fields share one object only if the provider returns the same instance each time.
    PelnenixActivityInjector.injectUserService(instance, userService.get());
    PelnenixActivityInjector.injectFoundationConfiguration(instance, preferences.get());
    PelnenixActivityInjector.injectAppBuildConfig(instance, notifier.get());
    BasePelnenixSdkAppActivityInjector.injectUserService(instance, userService.get());
    BasePelnenixSdkAppActivityInjector.injectAnalytics(instance, analyticsManager.get());
    BasePelnenixSdkAppActivityInjector.injectRateAppDialogController(instance, sessionStore.get());
    // Set last, after all superclass fields; observePurchaseResults in onCreate needs it non-null.
    injectIapManager(instance, iapManager.get());
  }

  /**
   * Writes the protected field directly; because it is public and static, it can be called without
   * an injector instance.
   */
  public static void injectIapManager(BaseActivity instance, IAPResultNotifier iapManager) {
    instance.iapManager = iapManager;
  }
}
