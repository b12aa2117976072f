/*
 * Publishes already-built app and SDK objects to Dagger: the constructor stores each argument in a
 * field, and each @Provides method returns one field unchanged, except getGson, which builds a new
 * Gson. Most providers are @Singleton. getTaskStackBuilder, getUserService, getAccountManager and
 * getConfigStore carry no scope, but they still hand back the same stored object. Nothing here
 * checks for null; factory classes such as AccessControlFactory throw NullPointerException when a
 * provider returns null. Two Identifiable bindings exist, told apart only by their @Named
 * qualifiers.
 */
package com.pelnenix.math.app;

import android.accounts.AccountManager;

import androidx.core.app.TaskStackBuilder;

import app.access.AccessManager;
import app.analytics.AnalyticsAttributesData;
import app.analytics.ConfigManager;
import app.analytics.ConfigSettings;
import app.prefs.PreferenceStore;
import app.dialog.rating.EnumMapFormatter;
import app.dialog.rating.RateAppDialogController;
import app.iap.PelnenixIAP;

import com.pelnenix.sdk.access.AccessApi;
import com.pelnenix.sdk.access.AccessApiClient;
import com.pelnenix.sdk.analytics.AnalyticsService;
import com.pelnenix.sdk.analytics.AuthAnalytics;
import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.analytics.OpenPelnenixAppTracker;
import com.pelnenix.sdk.analytics.PaywallAnalytics;
import com.pelnenix.sdk.auth.AccountStore;
import com.pelnenix.sdk.auth.Identifiable;
import com.pelnenix.sdk.auth.SessionStore;
import com.pelnenix.sdk.auth.UserInfoService;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.auth.api.AuthServices;
import com.pelnenix.sdk.auth.hook.HooksManager;
import com.pelnenix.sdk.foundations.AppLifeCycle;
import com.pelnenix.sdk.iap.IAPResultNotifier;
import com.pelnenix.sdk.network.apiclient.NetworkLayer;
import com.pelnenix.sdk.network.bff.BFFAdapter;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;
import com.pelnenix.sdk.pushnotifications.AdobeNeolaneService;
import com.pelnenix.sdk.pushnotifications.messageextractor.MessageExtractor;
import com.pelnenix.sdk.pushnotifications.notifications.notifier.DefaultNotifier;
import com.pelnenix.sdk.pushnotifications.serverconfig.ServerConfigRegistry;
import com.pelnenix.sdk.tos.TosResolver;
import com.pelnenix.sdk.utils.PelnenixCookieManager;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Module that hands out the instances passed to its constructor.
 */

@Module
public class AppModule2 {
  private UserService userService;

  private RateAppDialogController settings;

  private EnumMapFormatter preferences;

  private Identifiable oauthToken;

  private PreferenceStore configStore;

  private AccountManager accountManager;

  private AccountStore authConfig;

  private TaskStackBuilder taskStackBuilder;

  private UserInfoService sessionManager;

  private AccessManager billingClient;

  /**
   * Stored as the concrete AccessApiClient but exposed by getAccessController as AccessApi, so
   * only the AccessApi type can be injected from this module.
   */
  private AccessApiClient accessController;

  /**
   * This is not a constructor parameter of its own: the constructor copies oauthToken into it, so
   * getLegacyAccessToken and getOauthAccessToken return the same object.
   */
  private Identifiable legacyAccessToken;

  private ConfigSettings dataStore;

  /**
   * The final fields from here on are fixed at construction. The non-final fields are likewise
   * assigned only in the constructor within this class.
   */
  private final AnalyticsService analyticsService;

  private final AppLifeCycle appLifeCycle;

  private final PelnenixAPIClient apiClient;

  private final PelnenixCookieManager cookieManager;

  private final ServerConfigRegistry pushNotificationsHelper;

  private final MessageExtractor notificationsRegistry;

  private final DefaultNotifier notificationHandler;

  private final EventListAnalytics analyticsTracker;

  private final AuthAnalytics analyticsConfig;

  private final PaywallAnalytics analyticsSession;

  private final TosResolver tosManager;

  /**
   * Exposed through getCacheStore, not through a getter named after this field.
   */
  private ConfigManager settingsStore;

  private SessionStore authState;

  private NetworkLayer networkLayer;

  private OpenPelnenixAppTracker analyticsEvents;

  private BFFAdapter bffAdapter;

  private AuthServices authServices;

  private HooksManager authTokenStore;

  private final AdobeNeolaneService pushRegistrar;

  private final AnalyticsAttributesData storage;

  private final PelnenixIAP featureFlags;

  private final IAPResultNotifier iapClient;

  /**
   * Arguments are stored exactly as passed, including nulls. The parameter order differs from the
   * field order, with dataStore, networkLayer and analyticsEvents ahead of analyticsService, so
   * callers must follow this signature.
   */
  public AppModule2(UserService userService, RateAppDialogController settings,
      EnumMapFormatter preferences, Identifiable oauthToken, PreferenceStore configStore,
      AccountManager accountManager, AccountStore authConfig,
      TaskStackBuilder taskStackBuilder, UserInfoService sessionManager,
      AccessManager billingClient, AccessApiClient accessController,
      ConfigSettings dataStore,
      NetworkLayer networkLayer, OpenPelnenixAppTracker analyticsEvents,
      AnalyticsService analyticsService, AppLifeCycle appLifeCycle,
      PelnenixAPIClient apiClient, PelnenixCookieManager cookieManager,
      ServerConfigRegistry pushNotificationsHelper,
      MessageExtractor notificationsRegistry, DefaultNotifier notificationHandler,
      EventListAnalytics analyticsTracker, AuthAnalytics analyticsConfig,
      PaywallAnalytics analyticsSession, BFFAdapter bffAdapter, TosResolver tosManager,
      ConfigManager settingsStore, SessionStore authState,
      AuthServices authServices,
      HooksManager authTokenStore, AdobeNeolaneService pushRegistrar,
      AnalyticsAttributesData storage,
      PelnenixIAP featureFlags,
      IAPResultNotifier iapClient) {
    this.userService = userService;
    this.settings = settings;
    this.preferences = preferences;
    this.oauthToken = oauthToken;
    this.configStore = configStore;
    this.accountManager = accountManager;
    this.authConfig = authConfig;
    this.taskStackBuilder = taskStackBuilder;
    this.sessionManager = sessionManager;
    this.billingClient = billingClient;
    this.accessController = accessController;
    // The SDK keeps one access-token provider, which also serves the legacy token.
    this.legacyAccessToken = oauthToken;
    this.dataStore = dataStore;
    this.analyticsService = analyticsService;
    this.appLifeCycle = appLifeCycle;
    this.apiClient = apiClient;
    this.cookieManager = cookieManager;
    this.pushNotificationsHelper = pushNotificationsHelper;
    this.notificationsRegistry = notificationsRegistry;
    this.notificationHandler = notificationHandler;
    this.analyticsTracker = analyticsTracker;
    this.analyticsConfig = analyticsConfig;
    this.analyticsSession = analyticsSession;
    this.tosManager = tosManager;
    this.settingsStore = settingsStore;
    this.authState = authState;
    this.networkLayer = networkLayer;
    this.analyticsEvents = analyticsEvents;
    this.bffAdapter = bffAdapter;
    this.authServices = authServices;
    this.authTokenStore = authTokenStore;
    this.pushRegistrar = pushRegistrar;
    this.storage = storage;
    this.featureFlags = featureFlags;
    this.iapClient = iapClient;
  }

  @Provides
  @Singleton
  RateAppDialogController getSettings() {
    return this.settings;
  }

  @Provides
  @Singleton
  PaywallAnalytics getAnalyticsSession() {
    return this.analyticsSession;
  }

  @Provides
  @Singleton
  AccessManager getBillingClient() {
    return this.billingClient;
  }

  @Provides
  @Singleton
  TosResolver getTosManager() {
    return this.tosManager;
  }

  @Provides
  @Named("main_activity_task_builder")
  public TaskStackBuilder getTaskStackBuilder() {
    return this.taskStackBuilder;
  }

  @Provides
  @Singleton
  EnumMapFormatter getPreferences() {
    return this.preferences;
  }

  /**
   * With no scope annotation Dagger may call this on every request, but the answer is always the
   * stored userService.
   */
  @Provides
  UserService getUserService() {
    return this.userService;
  }

  @Provides
  @Singleton
  UserInfoService getSessionManager() {
    return this.sessionManager;
  }

  @Provides
  @Singleton
  OpenPelnenixAppTracker getAnalyticsEvents() {
    return this.analyticsEvents;
  }

  @Provides
  @Singleton
  AuthAnalytics getAnalyticsConfig() {
    return this.analyticsConfig;
  }

  /**
   * Public and unscoped; AccountManagerFactory calls it on every get() and receives the same
   * stored AccountManager each time.
   */
  @Provides
  public AccountManager getAccountManager() {
    return this.accountManager;
  }

  @Provides
  @Singleton
  AdobeNeolaneService getPushRegistrar() {
    return this.pushRegistrar;
  }

  @Provides
  @Singleton
  AnalyticsAttributesData getStorage() {
    return this.storage;
  }

  @Provides
  @Singleton
  AnalyticsService getAnalyticsService() {
    return this.analyticsService;
  }

  @Provides
  @Singleton
  AppLifeCycle getAppLifeCycle() {
    return this.appLifeCycle;
  }

  /**
   * The return type widens the AccessApiClient field to AccessApi, which compiles only because the
   * client type is an AccessApi.
   */
  @Provides
  @Singleton
  AccessApi getAccessController() {
    return this.accessController;
  }

  @Provides
  @Singleton
  AuthServices getAuthServices() {
    return this.authServices;
  }

  @Provides
  @Singleton
  BFFAdapter getBffAdapter() {
    return this.bffAdapter;
  }

  @Provides
  @Singleton
  SessionStore getAuthState() {
    return this.authState;
  }

  @Provides
  @Singleton
  PelnenixAPIClient getApiClient() {
    return this.apiClient;
  }

  @Provides
  @Singleton
  PelnenixCookieManager getCookieManager() {
    return this.cookieManager;
  }

  /**
   * Dagger keys this binding by the ConfigManager type, so the method name and the settingsStore
   * field name have no effect on injection.
   */
  @Provides
  @Singleton
  ConfigManager getCacheStore() {
    return this.settingsStore;
  }

  @Provides
  @Singleton
  PelnenixIAP getFeatureFlags() { return this.featureFlags; }

  @Provides
  @Singleton
  ServerConfigRegistry getPushNotificationsHelper() {
    return this.pushNotificationsHelper;
  }

  @Provides
  @Singleton
  Gson getGson() {
    return new Gson();
  }

  @Provides
  @Singleton
  HooksManager getAuthTokenStore() {
    return this.authTokenStore;
  }

  @Provides
  @Singleton
  IAPResultNotifier getIapClient() { return this.iapClient; }

  @Provides
  @Singleton
  ConfigSettings getDataStore() {
    return this.dataStore;
  }

  @Provides
  @Named("legacy_access_token")
  @Singleton
  Identifiable getLegacyAccessToken() {
    return this.legacyAccessToken;
  }

  @Provides
  @Singleton
  MessageExtractor getNotificationsRegistry() {
    return this.notificationsRegistry;
  }

  @Provides
  @Singleton
  NetworkLayer getNetworkLayer() { return this.networkLayer; }

  @Provides
  @Singleton
  DefaultNotifier getNotificationHandler() {
    return this.notificationHandler;
  }

  /**
   * Public provider read by AccessTokenFactory; it returns the object that getLegacyAccessToken
   * also serves.
   */
  @Provides
  @Named("oauth_access_token")
  @Singleton
  public Identifiable getOauthAccessToken() {
    return this.oauthToken;
  }

  @Provides
  @Singleton
  EventListAnalytics getAnalyticsTracker() {
    return this.analyticsTracker;
  }

  /**
   * Unscoped like getUserService; ConfigStoreFactory null-checks its result before handing it out.
   */
  @Provides
  PreferenceStore getConfigStore() {
    return this.configStore;
  }
}
