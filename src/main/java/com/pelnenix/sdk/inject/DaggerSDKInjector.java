/*
 * Assembles the SDK's object graph. The Builder collects module instances, and build() rejects a
 * missing required module and supplies defaults for three optional ones. The private constructor
 * then runs initialize() once to wire each binding into a Provider field. Most providers are
 * wrapped in DoubleCheck, so the first get() builds the object and later get() calls on the same
 * component return that instance. That shared instance flows to the public getters, to dependent
 * bindings, and through the inject methods into activities, fragments, receivers and services. The
 * account manager, task stack builder, IAP view-model factory and push registration helpers are
 * requested again on each call rather than cached here.
 */
package com.pelnenix.sdk.inject;

import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.TaskStackBuilder;

import app.analytics.ConfigManager;
import app.analytics.FoundationModule;
import app.analytics.ConfigSettings;
import app.analytics.FoundationProvider;
import app.analytics.RemoteConfigApi;
import app.dialog.rating.AnalyticsParamsProvider;
import app.dialog.rating.AnalyticsParamsProviderFactory;
import app.dialog.rating.RateAppDialogModule;

import com.pelnenix.config.Foundation;
import com.pelnenix.sdk.access.AccessDetailsService;
import com.pelnenix.sdk.access.AccessApiClient;
import com.pelnenix.sdk.alarms.AlarmReceiver;
import com.pelnenix.sdk.alarms.DeviceBootReceiver;
import com.pelnenix.sdk.analytics.AnalyticsService;
import com.pelnenix.sdk.analytics.OpenPelnenixAppTracker;
import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.analytics.EventListAnalyticsFactory;
import com.pelnenix.sdk.analytics.PaywallAnalytics;
import com.pelnenix.sdk.analytics.SocialAuthAnalytics;
import com.pelnenix.sdk.analytics.adobe.AdobeAnalyticsHelper;
import com.pelnenix.sdk.analytics.adobe.AdobeTrackerFactory;
import com.pelnenix.sdk.auth.AuthenticateActivity;
import com.pelnenix.sdk.auth.CheckEmailActivity;
import com.pelnenix.sdk.auth.PelnenixAccountAuthenticator;
import com.pelnenix.sdk.auth.ForgotPasswordActivity;
import com.pelnenix.sdk.auth.OAuthResolver;
import com.pelnenix.sdk.auth.SuperAuthResolver;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.auth.RequestResolverFactory;
import com.pelnenix.sdk.auth.AccountManagerFactory;
import com.pelnenix.sdk.auth.api.AuthServices;
import com.pelnenix.sdk.auth.api.impl.google.GoogleAuthHelper;
import com.pelnenix.sdk.auth.AuthServiceFactory;
import com.pelnenix.sdk.auth.GoogleAuthHelperFactory;
import com.pelnenix.sdk.auth.AuthProvidesFactory;
import com.pelnenix.sdk.auth.FacebookAuthManager;
import com.pelnenix.sdk.auth.RequestResolversFactory;
import com.pelnenix.sdk.auth.ContextBusFactory;
import com.pelnenix.sdk.auth.ModuleListFactory;
import com.pelnenix.sdk.auth.ForgotPasswordActivityMembersInjector;
import com.pelnenix.sdk.auth.SessionProviderFactory;
import com.pelnenix.sdk.auth.OAuthResolverFactory;
import com.pelnenix.sdk.auth.RequestResolverFactory2;
import com.pelnenix.sdk.auth.ApiServiceFactory;
import com.pelnenix.sdk.auth.UserServiceFactory;
import com.pelnenix.sdk.auth.AuthServicesFactory;
import com.pelnenix.sdk.auth.AuthTask;
import com.pelnenix.sdk.auth.AuthProviderFactory;
import com.pelnenix.sdk.auth.Identifiable;
import com.pelnenix.sdk.auth.SuperAuthApi;
import com.pelnenix.sdk.auth.AuthStateNotifier;
import com.pelnenix.sdk.auth.SuperAuthApiFactory;
import com.pelnenix.sdk.auth.AccountStore;
import com.pelnenix.sdk.auth.LoginServiceFactory;
import com.pelnenix.sdk.auth.SuperAuthBridge;
import com.pelnenix.sdk.auth.PelnenixAuthApi;
import com.pelnenix.sdk.auth.AuthenticateActivityMembersInjector;
import com.pelnenix.sdk.auth.SuperAuthResolverFactory;
import com.pelnenix.sdk.auth.AuthenticationFailurePresenterFactory;
import com.pelnenix.sdk.auth.AuthModule;
import com.pelnenix.sdk.auth.TaskStackBuilderModule;
import com.pelnenix.sdk.auth.AccessDetailsServiceFactory;
import com.pelnenix.sdk.auth.CheckEmailActivityMembersInjector;
import com.pelnenix.sdk.auth.TaskStackBuilderFactory;
import com.pelnenix.sdk.auth.AccountManagerFactory2;
import com.pelnenix.sdk.auth.AccessProviderFactory;
import com.pelnenix.sdk.auth.AuthTokenManagerFactory;
import com.pelnenix.sdk.auth.PelnenixAuthApiFactory;
import com.pelnenix.sdk.auth.PelnenixAccountAuthenticatorFactory;
import com.pelnenix.sdk.auth.UserInfoService;
import com.pelnenix.sdk.auth.AuthEventsFactory;
import com.pelnenix.sdk.auth.SessionStore;
import com.pelnenix.sdk.foundations.AppLifeCycle;
import com.pelnenix.sdk.iap.IAPPaywallFragment;
import com.pelnenix.sdk.iap.di.IAPModule;
import com.pelnenix.sdk.iap.di.IAPModule_ProvideIAPLibraryCallbackFactory;
import com.pelnenix.sdk.iap.missing.IAPMembershipMissingFormActivity;
import com.pelnenix.sdk.log.logentries.logger.AndroidLogger;
import com.pelnenix.sdk.network.BasicNetworkModule;
import com.pelnenix.sdk.network.BasicNetworkModule_ProvideNetworkFactory;
import com.pelnenix.sdk.network.NetworkModule;
import com.pelnenix.sdk.network.NetworkModule_ProvideBFFAdapterFactory;
import com.pelnenix.sdk.network.apiclient.MainThreadExecutor;
import com.pelnenix.sdk.network.apiclient.MainThreadExecutor_Factory;
import com.pelnenix.sdk.network.apiclient.NetworkLayer;
import com.pelnenix.sdk.network.apiclient.NetworkLayer_Factory;
import com.pelnenix.sdk.network.bff.BFFAdapter;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient_Factory;
import com.pelnenix.sdk.network.cheggapiclient.RequestResolver;
import com.pelnenix.sdk.network.cheggapiclient.RequestResolverManager;
import com.pelnenix.sdk.network.cheggapiclient.RequestResolverManager_Factory;
import com.pelnenix.sdk.promo.KillSwitchActivity;
import com.pelnenix.sdk.pushnotifications.serverconfig.ServerConfigRegistry;
import com.pelnenix.sdk.pushnotifications.notifications.NotificationTapHandler;
import com.pelnenix.sdk.pushnotifications.registration.RegistrationService;
import com.pelnenix.sdk.tos.TOSActivity;
import com.pelnenix.sdk.tos.TOSFragment;
import com.pelnenix.sdk.ui.subscription.HomeScreenDrawer;
import com.pelnenix.sdk.utils.AppSessionManager;
import com.pelnenix.sdk.utils.AppSessionManager_Factory;
import com.pelnenix.sdk.utils.PelnenixCookieManager;
import com.pelnenix.sdk.utils.PelnenixCookieManager_Factory;
import com.pelnenix.sdk.utils.TimeUtils_Factory;
import com.pelnenix.sdk.utils.image.EditImageActivity;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements SDKInjector and can be obtained only through builder().build(), because the
 * constructor is private. The provider fields below are assigned in initialize() and nowhere else
 * in this class, so a component's graph is fixed once construction returns. Two components built
 * from two builders do not share DoubleCheck instances.
 */
public final class DaggerSDKInjector implements SDKInjector {
  private Provider<AdobeAnalyticsHelper> adobeAnalyticsHelperProvider;
  /**
   * Held as the concrete factory type, not wrapped in DoubleCheck, so this component adds no
   * caching to it; it is handed to the sign-in and paywall analytics factories.
   */
  private AdobeTrackerFactory adobeEventsFactoryProvider;
  private Provider<com.pelnenix.sdk.alarms.AlarmScheduler> alarmSchedulerProvider;
  private Provider<AnalyticsService> analyticsServiceProvider;
  private Provider<AccountStore> androidAccountManagerHelperProvider;
  private Provider<AppLifeCycle> appLifeCycleProvider;
  private Provider<OpenPelnenixAppTracker> appLinkingAnalyticsProvider;
  private Provider<AppSessionManager> appSessionManagerProvider;
  private Provider<AccessApiClient> assetAccessApiImplProvider;
  /**
   * Kept beside the providers because getAccountManager passes it straight to
   * AccountManagerFactory2 instead of going through provideAccountManagerProvider.
   */
  private AuthModule authModule;
  private Provider<AuthStateNotifier> authStateNotifierProvider;
  /**
   * Not wrapped in DoubleCheck; its one consumer is the session-store factory set up in
   * initialize().
   */
  private AuthenticationFailurePresenterFactory authenticationFailurePresenterProvider;
  private Provider<PelnenixAPIClient> pelnenixAPIClientProvider;
  /**
   * Raw Provider for the authenticator implementation; being DoubleCheck-wrapped, the super-auth
   * resolver, the OAuth resolver and the authenticator wrapper all receive the same implementation
   * instance.
   */
  private Provider pelnenixAccountAuthenticatorImplProvider;
  /**
   * Built from the implementation provider above plus the session store and the account store.
   */
  private Provider<PelnenixAccountAuthenticator> pelnenixAccountAuthenticatorProvider;
  private Provider<SessionStore> pelnenixAccountManagerProvider;
  private Provider<PelnenixCookieManager> pelnenixCookieManagerProvider;
  private Provider<ConfigManager> pelnenixFoundationConfigurationProvider;
  private Provider<RemoteConfigApi> configurationApiProvider;
  private Provider<ServerConfigRegistry> configurationProvider;
  private Provider<FacebookAuthManager> facebookServiceProvider;
  private Provider<MainThreadExecutor> mainThreadExecutorProvider;
  private Provider<com.pelnenix.sdk.pushnotifications.messageextractor.MessageExtractor>
      messageExtractorProvider;
  private Provider<NetworkLayer> networkLayerProvider;
  private Provider<com.pelnenix.sdk.pushnotifications.notifications.notifier.DefaultNotifier>
      notificationPresenterProvider;
  private Provider<OAuthResolver> oAuthResolverProvider;
  private Provider<EventListAnalytics> pageTrackAnalyticsProvider;
  private Provider<AccessDetailsService> provideAccessDetailsServiceProvider;
  /**
   * Unwrapped factory around authModule and Context; it feeds the account store, the super-auth
   * resolver and the OAuth resolver.
   */
  private AccountManagerFactory2 provideAccountManagerProvider;
  private Provider<com.pelnenix.sdk.pushnotifications.AdobeNeolaneService>
      provideAdobeNeolaneServiceProvider;
  private Provider<app.analytics.AnalyticsAttributesData>
      provideAnalyticsAttributesDataProvider;
  private Provider<Application> provideApplicationProvider;
  private Provider<com.pelnenix.sdk.access.AccessApi> provideAssetAccessApiProvider;
  private Provider<PelnenixAuthApi> provideAuthApiProvider;
  private Provider<com.pelnenix.sdk.auth.api.AuthEventPublisher> provideAuthEventsRouterProvider;
  private Provider<RequestResolver> provideAuthResolverProvider;
  private Provider<BFFAdapter> provideBFFAdapterProvider;
  private Provider<app.iap.PelnenixIAP> providePelnenixIAPProvider;
  private Provider<Context> provideContextProvider;
  private Provider<app.prefs.PreferenceStore> provideDefaultAppStorageProvider;
  private Provider<EventBus> provideEventBusProvider;
  private Provider<com.pelnenix.sdk.auth.api.impl.facebook.FacebookAuthHelper>
      provideFacebookAuthHelperProvider;
  private Provider<Foundation> provideFoundationProvider;
  private Provider<GoogleAuthHelper> provideGoogleAuthHelperProvider;
  private Provider<Gson> provideGsonProvider;
  private Provider<app.iap.network.IAPApi> provideIAPApiProvider;
  private Provider<com.pelnenix.sdk.iap.IAPLibraryCallbacks> provideIAPLibraryCallbackProvider;
  private Provider<com.pelnenix.sdk.iap.IAPResultNotifier> provideIAPPurchaseResultNotifierProvider;
  private Provider<ConfigSettings> provideIAppBuildConfigProvider;
  /**
   * Unwrapped factory over basicNetworkModule and the config manager, read by the network layer's
   * factory.
   */
  private BasicNetworkModule_ProvideNetworkFactory provideNetworkProvider;
  private Provider<Identifiable> provideOAuthAccessTokenProvider;
  private Provider<com.pelnenix.sdk.ui.subscription.MarketApps> provideOtherAppsProvider;
  private Provider<AnalyticsParamsProvider> provideRateAppDialogAnalyticsParametersProvider;
  private Provider<app.dialog.rating.RateAppDialogController>
      provideRateAppDialogControllerProvider;
  /**
   * The resolver list is cached by DoubleCheck, so repeated getRequestResolvers calls return the
   * same list object built from the TOS resolver and the combined auth resolver.
   */
  private Provider<List<RequestResolver>> provideRequestResolversProvider;
  private Provider<com.pelnenix.rio.RioEventTracker> provideRioEventTrackerProvider;
  private Provider<SharedPreferences> provideSharedPreferencesProvider;
  private Provider<List<AuthTask>> provideSignInPluginsProvider;
  private Provider<SuperAuthBridge> provideSuperAuthBridgeProvider;
  private Provider<RequestResolver> provideTOSResolverProvider;
  /**
   * Unwrapped; used as a dependency of the authentication-failure presenter, while the public
   * getters call TaskStackBuilderFactory.provideInstance directly.
   */
  private TaskStackBuilderFactory provideTaskStackBuilderProvider;
  private Provider<app.dialog.rating.EnumMapFormatter> provideTriggerEventsAnalyzerProvider;
  private Provider<UserInfoService> provideUserServiceApiProvider;
  private Provider<UserService> provideUserServiceProvider;
  private Provider<com.pelnenix.sdk.analytics.EventLog> providesAnalyticsRecorderProvider;
  private Provider<AuthServices> providesAuthServicesProvider;
  private Provider<com.pelnenix.sdk.auth.hook.HooksManager> providesHooksManagerProvider;
  private Provider<com.pelnenix.sdk.pushnotifications.PushAnalyticsTracker>
      pushNotificationsAnalyticsProvider;
  private Provider<app.dialog.rating.RateAppAnalyticsTracker> rateAppDialogAnalyticsProvider;
  private Provider<RequestResolverManager> requestResolverManagerProvider;
  private Provider<com.pelnenix.sdk.analytics.AuthAnalytics> signinAnalyticsProvider;
  private Provider<PaywallAnalytics> subscriptionAnalyticsProvider;
  private Provider<app.access.AccessManager> subscriptionManagerProvider;
  private Provider<SocialAuthAnalytics> superAuthAnalyticsProvider;
  private Provider<SuperAuthApi> superAuthApiProvider;
  private Provider<SuperAuthResolver> superAuthResolverProvider;
  private Provider<com.pelnenix.sdk.tos.TosService> tOSApiProvider;
  /**
   * Raw Provider for the TOS navigator, passed to TosResolverFactory as a dependency.
   */
  private Provider tOSPresenterProvider;
  private Provider<com.pelnenix.sdk.tos.TosResolver> tOSServiceProvider;
  /**
   * Kept so getTaskStackBuilder and provideTaskStackBuilderProvider can hand it to
   * TaskStackBuilderFactory on each call.
   */
  private TaskStackBuilderModule taskBuilderModule;

  @Override
  public AccountManager getAccountManager() {
    // Unlike the DoubleCheck-backed getters, nothing here caches the result: each call passes the
    // stored authModule and the shared Context to the provide method again.
    return AccountManagerFactory2.proxyProvideAccountManager(authModule, provideContextProvider.get());
  }

  @Override
  public com.pelnenix.sdk.pushnotifications.AdobeNeolaneService getAdobeNeolaneService() {
    return provideAdobeNeolaneServiceProvider.get();
  }

  @Override
  public app.analytics.AnalyticsAttributesData getAnalyticsAttributesData() {
    return provideAnalyticsAttributesDataProvider.get();
  }

  @Override
  public AnalyticsService getAnalyticsService() {
    // Returns the one cached AnalyticsService; that same provider is passed to the page-track,
    // sign-in, social-auth, paywall, app-linking, rate-app and push analytics factories.
    return analyticsServiceProvider.get();
  }

  @Override
  public AccountStore getAndroidAccountManagerHelper() {
    return androidAccountManagerHelperProvider.get();
  }

  @Override
  public AppLifeCycle getAppLifeCycle() {
    return appLifeCycleProvider.get();
  }

  @Override
  public OpenPelnenixAppTracker getAppLinkingAnalytics() {
    return appLinkingAnalyticsProvider.get();
  }

  @Override
  public Context getApplicationContext() {
    // The cached Context from SDKModule, the same instance handed to many factories in
    // initialize().
    return provideContextProvider.get();
  }

  @Override
  public AccessApiClient getAssetAccessApiImpl() {
    return assetAccessApiImplProvider.get();
  }

  @Override
  public com.pelnenix.sdk.auth.api.AuthEventPublisher getAuthEventsRouter() {
    return provideAuthEventsRouterProvider.get();
  }

  @Override
  public AuthServices getAuthServices() {
    return providesAuthServicesProvider.get();
  }

  @Override
  public BFFAdapter getBFFAdapter() {
    return provideBFFAdapterProvider.get();
  }

  @Override
  public PelnenixAPIClient getPelnenixAPIClient() {
    return pelnenixAPIClientProvider.get();
  }

  @Override
  public PelnenixAccountAuthenticator getPelnenixAccountAuthenticator() {
    // Repeated calls on one component return the same wrapper because its provider is
    // DoubleCheck-wrapped.
    return pelnenixAccountAuthenticatorProvider.get();
  }

  @Override
  public SessionStore getPelnenixAccountManager() {
    // The session store built from seven dependencies in initialize(); the same instance is
    // injected into AuthenticateActivity as its auth user service.
    return pelnenixAccountManagerProvider.get();
  }

  @Override
  public PelnenixCookieManager getPelnenixCookieManager() {
    return pelnenixCookieManagerProvider.get();
  }

  @Override
  public ConfigManager getPelnenixFoundationConfiguration() {
    return pelnenixFoundationConfigurationProvider.get();
  }

  @Override
  public app.iap.PelnenixIAP getPelnenixIAP() {
    // The cached IAP client, built from Context, the IAP API over the BFF adapter, and the library
    // callbacks.
    return providePelnenixIAPProvider.get();
  }

  @Override
  public com.pelnenix.sdk.ui.subscription.MarketApps getPelnenixMarketApps() {
    return provideOtherAppsProvider.get();
  }

  @Override
  public ServerConfigRegistry getConfiguration() {
    // The same registry instance is also handed to the push register and unregister consumers, the
    // registration state manager and the notification tap handler.
    return configurationProvider.get();
  }

  @Override
  public RemoteConfigApi getConfigurationApi() {
    return configurationApiProvider.get();
  }

  @Override
  public com.pelnenix.sdk.auth.hook.HooksManager getHooksManager() {
    return providesHooksManagerProvider.get();
  }

  @Override
  public com.pelnenix.sdk.iap.IAPLibraryCallbacks getIAPLibraryCallbacks() {
    return provideIAPLibraryCallbackProvider.get();
  }

  @Override
  public com.pelnenix.sdk.iap.IAPResultNotifier getIAPPurchaseResultNotifier() {
    return provideIAPPurchaseResultNotifierProvider.get();
  }

  @Override
  public com.pelnenix.sdk.pushnotifications.messageextractor.MessageExtractor getMessageExtractor() {
    return messageExtractorProvider.get();
  }

  @Override
  public NetworkLayer getNetworkLayer() {
    return networkLayerProvider.get();
  }

  @Override
  public com.pelnenix.sdk.pushnotifications.notifications.notifier.DefaultNotifier
      getNotificationPresenter() {
    return notificationPresenterProvider.get();
  }

  @Override
  public OAuthResolver getOAuthResolver() {
    return oAuthResolverProvider.get();
  }

  @Override
  public Identifiable getOuthAccessTokenProvider() {
    return provideOAuthAccessTokenProvider.get();
  }

  @Override
  public EventListAnalytics getPageTrackAnalytics() {
    return pageTrackAnalyticsProvider.get();
  }

  @Override
  public app.prefs.PreferenceStore getPersistentStorage() {
    return provideDefaultAppStorageProvider.get();
  }

  @Override
  public app.dialog.rating.RateAppDialogController getRateAppDialogController() {
    return provideRateAppDialogControllerProvider.get();
  }

  @Override
  public List<RequestResolver> getRequestResolvers() {
    // Same cached list on every call; the TOS resolver comes first in the factory arguments, then
    // the auth resolver that wraps the OAuth and super-auth resolvers.
    return provideRequestResolversProvider.get();
  }

  @Override
  public SharedPreferences getSharedPreferences() {
    return provideSharedPreferencesProvider.get();
  }

  @Override
  public List<AuthTask> getSignInPlugins() {
    // Cached list built by ModuleListFactory from the super-auth bridge and the subscription
    // access manager.
    return provideSignInPluginsProvider.get();
  }

  @Override
  public com.pelnenix.sdk.analytics.AuthAnalytics getSigninAnalytics() {
    return signinAnalyticsProvider.get();
  }

  @Override
  public PaywallAnalytics getSubscriptionAnalytics() {
    return subscriptionAnalyticsProvider.get();
  }

  @Override
  public app.access.AccessManager getSubscriptionManager() {
    return subscriptionManagerProvider.get();
  }

  @Override
  public SuperAuthBridge getSuperAuthBridge() {
    return provideSuperAuthBridgeProvider.get();
  }

  @Override
  public SuperAuthResolver getSuperAuthResolver() {
    return superAuthResolverProvider.get();
  }

  @Override
  public com.pelnenix.sdk.tos.TosResolver getTOSService() {
    // Returns the cached TosResolver, which the TOSFragment also receives through its member
    // injector.
    return tOSServiceProvider.get();
  }

  @Override
  public TaskStackBuilder getTaskStackBuilder() {
    // Calls the factory's provideInstance with the stored module on each request; no DoubleCheck
    // sits in this path, so caching depends wholly on the module.
    return TaskStackBuilderFactory.provideInstance(taskBuilderModule);
  }

  @Override
  public app.dialog.rating.EnumMapFormatter getTriggerEventsAnalyzer() {
    return provideTriggerEventsAnalyzerProvider.get();
  }

  @Override
  public UserService getUserService() {
    return provideUserServiceProvider.get();
  }

  @Override
  public UserInfoService getUserServiceApi() {
    return provideUserServiceApiProvider.get();
  }

  @Override
  public TaskStackBuilder provideTaskStackBuilderProvider() {
    // Same body as getTaskStackBuilder; both are interface methods, and neither shares the
    // unwrapped factory field.
    return TaskStackBuilderFactory.provideInstance(taskBuilderModule);
  }

  /**
   * Builds a new view-model factory on each call, wrapping five cached singletons: IAP client,
   * access manager, user service, auth services and auth state notifier. injectIAPPaywallFragment
   * is its sole caller, so each paywall fragment gets its own factory over the same shared
   * objects.
   */
  private com.pelnenix.sdk.iap.IAPViewModelFactory getIAPViewModelFactory() {
    return new com.pelnenix.sdk.iap.IAPViewModelFactory(
        providePelnenixIAPProvider.get(),
        subscriptionManagerProvider.get(),
        provideUserServiceProvider.get(),
        providesAuthServicesProvider.get(),
        authStateNotifierProvider.get());
  }

  /**
   * Returns a new register consumer per call, combining the shared registry with a freshly built
   * state manager from getState.
   */
  private com.pelnenix.sdk.pushnotifications.registration.consumers.RegisterConsumer
      getRegisterWithServers() {
    return new com.pelnenix.sdk.pushnotifications.registration.consumers.RegisterConsumer(
        configurationProvider.get(), getState());
  }

  /**
   * Each call builds a new state manager and, through getStore, a new prefs object. Example: one
   * injectRegistrationService pass calls this three times: inside getRegisterWithServers, inside
   * getUnregisterWithServers, and directly. That yields three state managers whose only common
   * objects are the registry and config manager passed in.
   */
  private com.pelnenix.sdk.pushnotifications.registration.state.RegistrationStateManager getState() {
    return new com.pelnenix.sdk.pushnotifications.registration.state.RegistrationStateManager(
        configurationProvider.get(), getStore(), pelnenixFoundationConfigurationProvider.get());
  }

  /**
   * New prefs object per call, from the cached config manager and Context.
   */
  private com.pelnenix.sdk.pushnotifications.registration.state.prefs.RegistrationPrefs getStore() {
    return new com.pelnenix.sdk.pushnotifications.registration.state.prefs.RegistrationPrefs(
        pelnenixFoundationConfigurationProvider.get(), provideContextProvider.get());
  }

  /**
   * Mirror of getRegisterWithServers for unregistering; it too gets its own state manager.
   */
  private com.pelnenix.sdk.pushnotifications.registration.consumers.UnregisterConsumer
      getUnregisterWithServers() {
    return new com.pelnenix.sdk.pushnotifications.registration.consumers.UnregisterConsumer(
        configurationProvider.get(), getState());
  }

  /**
   * Assignment order matters: each create call receives the current value of the provider fields
   * it names. If an assignment moved below a line that uses it, that factory would get null
   * instead of a provider. DoubleCheck defers the wrapped factory's get until the first request,
   * so wiring here does not itself ask any provider for its object.
   */
  private void initialize(final Builder builder) {
    // The two modules are copied into fields because some getters use them directly, outside the
    // provider wiring.
    this.taskBuilderModule = builder.taskBuilderModule;
    this.authModule = builder.authModule;
    // Context goes first because the config manager, storage, cookie manager, network layer and
    // many other bindings below take it.
    this.provideContextProvider =
        DoubleCheck.provider(SDKModule_ProvideContextFactory.create(builder.sDKModule));
    this.provideIAppBuildConfigProvider =
        DoubleCheck.provider(SDKModule_ProvideIAppBuildConfigFactory.create(builder.sDKModule));
    // Needs Context and the build config assigned just above; this config manager is then passed
    // to more factories in this method than any other provider.
    this.pelnenixFoundationConfigurationProvider =
        DoubleCheck.provider(
            app.analytics.ConfigManagerFactory.create(
                provideContextProvider, provideIAppBuildConfigProvider));
    this.provideApplicationProvider =
        DoubleCheck.provider(SDKModule_ProvideApplicationFactory.create(builder.sDKModule));
    // Has no dependencies, so it could sit anywhere above the analytics service that consumes it.
    this.adobeAnalyticsHelperProvider =
        DoubleCheck.provider(com.pelnenix.sdk.analytics.adobe.AdobeAnalyticsHelperFactory.create());
    this.provideEventBusProvider =
        DoubleCheck.provider(SDKModule_ProvideEventBusFactory.create(builder.sDKModule));
    // Foundation comes from configManagerModule, not SDKModule; default storage, the account
    // authenticator implementation, the market apps and the Neolane service read it.
    this.provideFoundationProvider =
        DoubleCheck.provider(FoundationProvider.create(builder.configManagerModule));
    this.provideDefaultAppStorageProvider =
        DoubleCheck.provider(
            SDKModule_ProvideDefaultAppStorageFactory.create(
                builder.sDKModule, provideContextProvider, provideFoundationProvider));
    this.pelnenixCookieManagerProvider =
        DoubleCheck.provider(
            PelnenixCookieManager_Factory.create(
                provideContextProvider, pelnenixFoundationConfigurationProvider));
    // The FacebookAuthManager binding is built by ContextBusFactory from Context, the config
    // manager and the event bus; the session store, AuthServices and the Facebook helper all
    // receive it.
    this.facebookServiceProvider =
        DoubleCheck.provider(
            ContextBusFactory.create(
                provideContextProvider, pelnenixFoundationConfigurationProvider, provideEventBusProvider));
    // Left unwrapped, matching getAccountManager, which also skips caching.
    this.provideAccountManagerProvider =
        AccountManagerFactory2.create(builder.authModule, provideContextProvider);
    this.provideGsonProvider =
        DoubleCheck.provider(SDKModule_ProvideGsonFactory.create(builder.sDKModule));
    // The account store needs the account manager factory, Gson and the config manager, so those
    // three must already be assigned.
    this.androidAccountManagerHelperProvider =
        DoubleCheck.provider(
            com.pelnenix.sdk.auth.AccountStoreFactory.create(
                provideAccountManagerProvider,
                provideGsonProvider,
                pelnenixFoundationConfigurationProvider));
    this.appLifeCycleProvider =
        DoubleCheck.provider(
            com.pelnenix.sdk.foundations.AppLifeCycleFactory.create(provideApplicationProvider));
    // Plain factory over the task builder module, made before the failure presenter that takes it.
    this.provideTaskStackBuilderProvider = TaskStackBuilderFactory.create(builder.taskBuilderModule);
    this.authenticationFailurePresenterProvider =
        AuthenticationFailurePresenterFactory.create(
            provideContextProvider, appLifeCycleProvider, provideTaskStackBuilderProvider);
    // The session store pulls together config, storage, cookies, event bus, the Facebook manager,
    // the account store and the failure presenter; UserService, the access token, AuthServices,
    // both auth helpers, both resolvers and the super-auth bridge depend on it, so it must precede
    // them.
    this.pelnenixAccountManagerProvider =
        DoubleCheck.provider(
            AccountManagerFactory.create(
                pelnenixFoundationConfigurationProvider,
                provideDefaultAppStorageProvider,
                pelnenixCookieManagerProvider,
                provideEventBusProvider,
                facebookServiceProvider,
                androidAccountManagerHelperProvider,
                authenticationFailurePresenterProvider));
    // UserService wraps the session store through authModule; the analytics service, analytics
    // attributes, access managers and several activities read it.
    this.provideUserServiceProvider =
        DoubleCheck.provider(
            UserServiceFactory.create(builder.authModule, pelnenixAccountManagerProvider));
    this.providesAnalyticsRecorderProvider =
        DoubleCheck.provider(SDKModule_ProvidesAnalyticsRecorderFactory.create(builder.sDKModule));
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            SDKModule_ProvideSharedPreferencesFactory.create(
                builder.sDKModule, provideContextProvider));
    // The app session manager persists through the SharedPreferences provider assigned just above.
    this.appSessionManagerProvider =
        DoubleCheck.provider(
            AppSessionManager_Factory.create(
                provideSharedPreferencesProvider, pelnenixFoundationConfigurationProvider));
    this.provideRioEventTrackerProvider =
        DoubleCheck.provider(
            SDKModule_ProvideRioEventTrackerFactory.create(
                builder.sDKModule, provideContextProvider));
    // Needs nine providers assigned above, including UserService and the app session manager;
    // later analytics bindings take it as their base.
    this.analyticsServiceProvider =
        DoubleCheck.provider(
            com.pelnenix.sdk.analytics.AnalyticsServiceFactory.create(
                provideContextProvider,
                pelnenixFoundationConfigurationProvider,
                provideApplicationProvider,
                adobeAnalyticsHelperProvider,
                provideEventBusProvider,
                provideUserServiceProvider,
                providesAnalyticsRecorderProvider,
                appSessionManagerProvider,
                provideRioEventTrackerProvider));
    this.pageTrackAnalyticsProvider =
        DoubleCheck.provider(EventListAnalyticsFactory.create(analyticsServiceProvider));
    this.provideAuthEventsRouterProvider =
        DoubleCheck.provider(AuthEventsFactory.create(builder.authModule, provideEventBusProvider));
    this.providesHooksManagerProvider =
        DoubleCheck.provider(
            AuthProviderFactory.create(builder.authModule, pelnenixFoundationConfigurationProvider));
    // One executor is shared by the network layer, the API client and the TOS service.
    this.mainThreadExecutorProvider = DoubleCheck.provider(MainThreadExecutor_Factory.create());
    this.provideNetworkProvider =
        BasicNetworkModule_ProvideNetworkFactory.create(
            builder.basicNetworkModule, pelnenixFoundationConfigurationProvider);
    // The network layer combines Context, the main-thread executor, the unwrapped network factory
    // and the build config.
    this.networkLayerProvider =
        DoubleCheck.provider(
            NetworkLayer_Factory.create(
                provideContextProvider,
                mainThreadExecutorProvider,
                provideNetworkProvider,
                provideIAppBuildConfigProvider));
    this.requestResolverManagerProvider =
        DoubleCheck.provider(RequestResolverManager_Factory.create());
    // The access token binding reads the session store, which ties the API client below to session
    // state.
    this.provideOAuthAccessTokenProvider =
        DoubleCheck.provider(
            AuthProvidesFactory.create(builder.authModule, pelnenixAccountManagerProvider));
    // The API client is the shared network entry for the super-auth API, user API, TOS service,
    // BFF adapter, access APIs, remote config and auth API, so it must be assigned before all of
    // them.
    this.pelnenixAPIClientProvider =
        DoubleCheck.provider(
            PelnenixAPIClient_Factory.create(
                networkLayerProvider,
                requestResolverManagerProvider,
                mainThreadExecutorProvider,
                pelnenixFoundationConfigurationProvider,
                provideIAppBuildConfigProvider,
                provideOAuthAccessTokenProvider));
    this.superAuthApiProvider =
        DoubleCheck.provider(
            SuperAuthApiFactory.create(pelnenixAPIClientProvider, pelnenixFoundationConfigurationProvider));
    this.provideUserServiceApiProvider =
        DoubleCheck.provider(ApiServiceFactory.create(builder.authModule, pelnenixAPIClientProvider));
    // Unwrapped Adobe tracker factory; sign-in and paywall analytics both receive it.
    this.adobeEventsFactoryProvider =
        AdobeTrackerFactory.create(analyticsServiceProvider, pelnenixFoundationConfigurationProvider);
    this.signinAnalyticsProvider =
        DoubleCheck.provider(
            com.pelnenix.sdk.analytics.AuthAnalyticsFactory.create(
                analyticsServiceProvider, provideUserServiceProvider, adobeEventsFactoryProvider));
    // AuthServices combines eight providers; the Facebook and Google helpers, TOS resolver,
    // authenticator implementation, view-model factory and two activities consume it.
    this.providesAuthServicesProvider =
        DoubleCheck.provider(
            AuthServicesFactory.create(
                builder.authModule,
                provideAuthEventsRouterProvider,
                providesHooksManagerProvider,
                superAuthApiProvider,
                provideUserServiceApiProvider,
                signinAnalyticsProvider,
                pelnenixAccountManagerProvider,
                facebookServiceProvider));
    this.superAuthAnalyticsProvider =
        DoubleCheck.provider(
            com.pelnenix.sdk.analytics.SocialAuthAnalyticsFactory.create(
                analyticsServiceProvider, provideContextProvider));
    // The Facebook helper is built by AuthServiceFactory; injectAuthenticateActivity hands it to
    // the activity as its auth helper.
    this.provideFacebookAuthHelperProvider =
        DoubleCheck.provider(
            AuthServiceFactory.create(
                builder.authModule,
                facebookServiceProvider,
                providesAuthServicesProvider,
                superAuthAnalyticsProvider,
                pelnenixAccountManagerProvider));
    this.provideGoogleAuthHelperProvider =
        DoubleCheck.provider(
            GoogleAuthHelperFactory.create(
                builder.authModule,
                providesAuthServicesProvider,
                provideIAppBuildConfigProvider,
                superAuthAnalyticsProvider,
                pelnenixAccountManagerProvider));
    // The TOS chain runs API service, then navigator, then resolver; the resolver also needs
    // AuthServices and UserService, which are already assigned.
    this.tOSApiProvider =
        DoubleCheck.provider(
            com.pelnenix.sdk.tos.TosService_Factory.create(
                pelnenixAPIClientProvider, mainThreadExecutorProvider));
    this.tOSPresenterProvider =
        DoubleCheck.provider(com.pelnenix.sdk.tos.TosNavigator_Factory.create(provideContextProvider));
    this.tOSServiceProvider =
        DoubleCheck.provider(
            com.pelnenix.sdk.tos.TosResolverFactory.create(
                tOSApiProvider,
                tOSPresenterProvider,
                providesAuthServicesProvider,
                provideUserServiceProvider));
    // The IAP path goes BFF adapter from the API client, then IAP API, then the IAP client at the
    // end of this group.
    this.provideBFFAdapterProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideBFFAdapterFactory.create(
                builder.networkModule, pelnenixAPIClientProvider));
    this.provideIAPApiProvider =
        DoubleCheck.provider(
            com.pelnenix.sdk.iap.di.IAPModule_ProvideIAPApiFactory.create(
                builder.iAPModule, provideBFFAdapterProvider));
    this.provideAssetAccessApiProvider =
        DoubleCheck.provider(
            AccessProviderFactory.create(
                builder.authModule, pelnenixAPIClientProvider, provideUserServiceProvider));
    // Access details read the access API and default storage; the subscription access manager
    // below consumes them.
    this.provideAccessDetailsServiceProvider =
        DoubleCheck.provider(
            AccessDetailsServiceFactory.create(
                builder.authModule, provideAssetAccessApiProvider, provideDefaultAppStorageProvider));
    this.subscriptionAnalyticsProvider =
        DoubleCheck.provider(
            com.pelnenix.sdk.analytics.PaywallAnalyticsFactory.create(
                analyticsServiceProvider, adobeEventsFactoryProvider));
    // The access manager needs user, access-details, paywall analytics, event bus and lifecycle;
    // IAP callbacks, sign-in plugins, analytics attributes, the home drawer and the view-model
    // factory use it.
    this.subscriptionManagerProvider =
        DoubleCheck.provider(
            app.access.AccessManagerFactory.create(
                provideUserServiceProvider,
                provideAccessDetailsServiceProvider,
                subscriptionAnalyticsProvider,
                provideEventBusProvider,
                appLifeCycleProvider));
    this.provideIAPPurchaseResultNotifierProvider =
        DoubleCheck.provider(
            com.pelnenix.sdk.iap.di.IAPModule_ProvideIAPPurchaseResultNotifierFactory.create(
                builder.iAPModule));
    // Library callbacks combine the access manager, paywall analytics and the result notifier, so
    // those three precede it.
    this.provideIAPLibraryCallbackProvider =
        DoubleCheck.provider(
            IAPModule_ProvideIAPLibraryCallbackFactory.create(
                builder.iAPModule,
                subscriptionManagerProvider,
                subscriptionAnalyticsProvider,
                provideIAPPurchaseResultNotifierProvider));
    this.providePelnenixIAPProvider =
        DoubleCheck.provider(
            com.pelnenix.sdk.iap.di.IAPModule_ProvideIAPClientFactory.create(
                builder.iAPModule,
                provideContextProvider,
                provideIAPApiProvider,
                provideIAPLibraryCallbackProvider));
    // The auth state notifier is built by LoginServiceFactory; in this class its one consumer is
    // getIAPViewModelFactory.
    this.authStateNotifierProvider =
        DoubleCheck.provider(
            LoginServiceFactory.create(providesHooksManagerProvider, provideUserServiceProvider));
    this.provideTriggerEventsAnalyzerProvider =
        DoubleCheck.provider(
            app.dialog.rating.MapperProviderFactory.create(builder.rateAppDialogModule));
    this.provideRateAppDialogAnalyticsParametersProvider =
        DoubleCheck.provider(AnalyticsParamsProviderFactory.create(builder.rateAppDialogModule));
    this.rateAppDialogAnalyticsProvider =
        DoubleCheck.provider(
            app.dialog.rating.RateAppAnalyticsTrackerFactory.create(
                provideContextProvider,
                analyticsServiceProvider,
                provideRateAppDialogAnalyticsParametersProvider));
    // TimeUtils_Factory.create() is passed inline without a field, so no other binding in this
    // class shares that provider.
    this.provideRateAppDialogControllerProvider =
        DoubleCheck.provider(
            app.dialog.rating.RateAppDialogControllerFactory.create(
                builder.rateAppDialogModule,
                provideContextProvider,
                provideSharedPreferencesProvider,
                TimeUtils_Factory.create(),
                pelnenixFoundationConfigurationProvider,
                provideTriggerEventsAnalyzerProvider,
                rateAppDialogAnalyticsProvider));
    this.assetAccessApiImplProvider =
        DoubleCheck.provider(
            com.pelnenix.sdk.access.AccessApiClientFactory.create(
                pelnenixAPIClientProvider, provideUserServiceProvider));
    this.appLinkingAnalyticsProvider =
        DoubleCheck.provider(
            com.pelnenix.sdk.analytics.OpenPelnenixAppTrackerFactory.create(analyticsServiceProvider));
    this.configurationApiProvider =
        DoubleCheck.provider(
            app.analytics.RemoteConfigApiFactory.create(
                pelnenixAPIClientProvider, networkLayerProvider));
    this.provideAuthApiProvider =
        DoubleCheck.provider(PelnenixAuthApiFactory.create(builder.authModule, pelnenixAPIClientProvider));
    // The raw implementation provider must be assigned before the super-auth resolver, the OAuth
    // resolver and the authenticator wrapper, which all capture it.
    this.pelnenixAccountAuthenticatorImplProvider =
        DoubleCheck.provider(
            AuthTokenManagerFactory.create(
                provideAuthApiProvider,
                superAuthApiProvider,
                provideFoundationProvider,
                signinAnalyticsProvider,
                androidAccountManagerHelperProvider,
                providesAuthServicesProvider,
                provideContextProvider));
    // Both resolvers below take the same Context, session store, account manager factory, config,
    // event bus and implementation; they differ in the super-auth API versus the auth API.
    this.superAuthResolverProvider =
        DoubleCheck.provider(
            SuperAuthResolverFactory.create(
                provideContextProvider,
                superAuthApiProvider,
                pelnenixAccountManagerProvider,
                provideAccountManagerProvider,
                pelnenixFoundationConfigurationProvider,
                provideEventBusProvider,
                pelnenixAccountAuthenticatorImplProvider));
    this.oAuthResolverProvider =
        DoubleCheck.provider(
            OAuthResolverFactory.create(
                provideContextProvider,
                provideAuthApiProvider,
                pelnenixAccountManagerProvider,
                provideAccountManagerProvider,
                pelnenixFoundationConfigurationProvider,
                provideEventBusProvider,
                pelnenixAccountAuthenticatorImplProvider));
    this.provideOtherAppsProvider =
        DoubleCheck.provider(
            SDKModule_ProvideOtherAppsFactory.create(
                builder.sDKModule,
                provideContextProvider,
                provideFoundationProvider,
                appLinkingAnalyticsProvider));
    // The push registry depends on the config manager alone.
    this.configurationProvider =
        DoubleCheck.provider(
            com.pelnenix.sdk.pushnotifications.serverconfig.ServerConfigRegistryFactory.create(
                pelnenixFoundationConfigurationProvider));
    this.pushNotificationsAnalyticsProvider =
        DoubleCheck.provider(
            com.pelnenix.sdk.pushnotifications.PushAnalyticsTrackerFactory.create(
                analyticsServiceProvider));
    // The TOS resolver is exposed as a generic RequestResolver so it can join the resolver list.
    this.provideTOSResolverProvider =
        DoubleCheck.provider(RequestResolverFactory2.create(builder.authModule, tOSServiceProvider));
    this.provideAuthResolverProvider =
        DoubleCheck.provider(
            RequestResolverFactory.create(
                builder.authModule, oAuthResolverProvider, superAuthResolverProvider));
    // The list needs both resolver providers above already set.
    this.provideRequestResolversProvider =
        DoubleCheck.provider(
            RequestResolversFactory.create(
                builder.authModule, provideTOSResolverProvider, provideAuthResolverProvider));
    this.provideSuperAuthBridgeProvider =
        DoubleCheck.provider(
            SessionProviderFactory.create(
                builder.authModule,
                provideUserServiceProvider,
                pelnenixAccountManagerProvider,
                pelnenixCookieManagerProvider,
                provideEventBusProvider));
    this.provideSignInPluginsProvider =
        DoubleCheck.provider(
            ModuleListFactory.create(
                builder.authModule, provideSuperAuthBridgeProvider, subscriptionManagerProvider));
    // getPelnenixAccountAuthenticator returns this wrapper, not the implementation provider it is
    // built from.
    this.pelnenixAccountAuthenticatorProvider =
        DoubleCheck.provider(
            PelnenixAccountAuthenticatorFactory.create(
                provideContextProvider,
                pelnenixAccountAuthenticatorImplProvider,
                pelnenixAccountManagerProvider,
                androidAccountManagerHelperProvider));
    this.messageExtractorProvider =
        DoubleCheck.provider(
            com.pelnenix.sdk.pushnotifications.messageextractor.MessageExtractorFactory.create(
                provideContextProvider));
    // Uses NotifierFactory.getInstance() rather than a create call; DoubleCheck still caches the
    // notifier it yields.
    this.notificationPresenterProvider =
        DoubleCheck.provider(
            com.pelnenix.sdk.pushnotifications.notifications.notifier.NotifierFactory.getInstance());
    // One alarm scheduler, shared by the AlarmReceiver and DeviceBootReceiver injections.
    this.alarmSchedulerProvider =
        DoubleCheck.provider(
            com.pelnenix.sdk.alarms.AlarmScheduler_Factory.create(
                provideContextProvider, provideDefaultAppStorageProvider, provideGsonProvider));
    this.provideAdobeNeolaneServiceProvider =
        DoubleCheck.provider(
            SDKModule_ProvideAdobeNeolaneServiceFactory.create(
                builder.sDKModule,
                provideFoundationProvider,
                provideUserServiceProvider,
                provideContextProvider));
    this.provideAnalyticsAttributesDataProvider =
        DoubleCheck.provider(
            SDKModule_ProvideAnalyticsAttributesDataFactory.create(
                builder.sDKModule,
                provideContextProvider,
                subscriptionManagerProvider,
                provideUserServiceProvider));
  }

  /**
   * Sets the scheduler on the receiver and returns the same object it was given.
   */
  private AlarmReceiver injectAlarmReceiver(AlarmReceiver instance) {
    com.pelnenix.sdk.alarms.AlarmReceiver_MembersInjector.injectScheduler(
        instance, alarmSchedulerProvider.get());
    return instance;
  }

  /**
   * Sets the six base-activity members first, then the authenticate-specific ones. The access
   * service slot receives the config manager, and the auth user service slot receives the session
   * store. Each get() returns the component's cached instance, so every activity shares them.
   */
  private AuthenticateActivity injectAuthenticateActivity(AuthenticateActivity instance) {
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectAppLifeCycle(
        instance, appLifeCycleProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectPageTrackAnalytics(
        instance, pageTrackAnalyticsProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectEventBus(
        instance, provideEventBusProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectUserService(
        instance, provideUserServiceProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectFoundationConfiguration(
        instance, pelnenixFoundationConfigurationProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectAppBuildConfig(
        instance, provideIAppBuildConfigProvider.get());
    AuthenticateActivityMembersInjector.injectAuthServices(
        instance, providesAuthServicesProvider.get());
    AuthenticateActivityMembersInjector.injectAuthHelper(
        instance, provideFacebookAuthHelperProvider.get());
    AuthenticateActivityMembersInjector.injectGoogleAuthHelper(
        instance, provideGoogleAuthHelperProvider.get());
    AuthenticateActivityMembersInjector.injectEventTracker(instance, signinAnalyticsProvider.get());
    AuthenticateActivityMembersInjector.injectAnalyticsTracker(
        instance, superAuthAnalyticsProvider.get());
    AuthenticateActivityMembersInjector.injectAuthUserService(
        instance, pelnenixAccountManagerProvider.get());
    AuthenticateActivityMembersInjector.injectAccessService(
        instance, pelnenixFoundationConfigurationProvider.get());
    return instance;
  }

  /**
   * Same six base members as the other activities, then the Foundation object.
   */
  private CheckEmailActivity injectCheckEmailActivity(CheckEmailActivity instance) {
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectAppLifeCycle(
        instance, appLifeCycleProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectPageTrackAnalytics(
        instance, pageTrackAnalyticsProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectEventBus(
        instance, provideEventBusProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectUserService(
        instance, provideUserServiceProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectFoundationConfiguration(
        instance, pelnenixFoundationConfigurationProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectAppBuildConfig(
        instance, provideIAppBuildConfigProvider.get());
    CheckEmailActivityMembersInjector.injectFoundation(instance, provideFoundationProvider.get());
    return instance;
  }

  /**
   * SdkHolder receives the cached analytics service and nothing else from this component.
   */
  private app.init.SdkHolder injectPelnenixSDK(app.init.SdkHolder instance) {
    app.init.AnalyticsInjector.injectAnalyticsService(
        instance, analyticsServiceProvider.get());
    return instance;
  }

  /**
   * Receives the same scheduler instance as AlarmReceiver.
   */
  private DeviceBootReceiver injectDeviceBootReceiver(DeviceBootReceiver instance) {
    com.pelnenix.sdk.alarms.DeviceBootReceiver_MembersInjector.injectScheduler(
        instance, alarmSchedulerProvider.get());
    return instance;
  }

  /**
   * Base members only; nothing screen-specific is injected here.
   */
  private EditImageActivity injectEditImageActivity(EditImageActivity instance) {
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectAppLifeCycle(
        instance, appLifeCycleProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectPageTrackAnalytics(
        instance, pageTrackAnalyticsProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectEventBus(
        instance, provideEventBusProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectUserService(
        instance, provideUserServiceProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectFoundationConfiguration(
        instance, pelnenixFoundationConfigurationProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectAppBuildConfig(
        instance, provideIAppBuildConfigProvider.get());
    return instance;
  }

  /**
   * Base members plus AuthServices and the social-auth analytics as its analytics queue.
   */
  private ForgotPasswordActivity injectForgotPasswordActivity(ForgotPasswordActivity instance) {
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectAppLifeCycle(
        instance, appLifeCycleProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectPageTrackAnalytics(
        instance, pageTrackAnalyticsProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectEventBus(
        instance, provideEventBusProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectUserService(
        instance, provideUserServiceProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectFoundationConfiguration(
        instance, pelnenixFoundationConfigurationProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectAppBuildConfig(
        instance, provideIAppBuildConfigProvider.get());
    ForgotPasswordActivityMembersInjector.injectAuthServices(
        instance, providesAuthServicesProvider.get());
    ForgotPasswordActivityMembersInjector.injectAnalyticsQueue(
        instance, superAuthAnalyticsProvider.get());
    return instance;
  }

  private HomeScreenDrawer injectHomeScreenDrawer(HomeScreenDrawer instance) {
    com.pelnenix.sdk.ui.subscription.HomeScreenDrawerInjector.injectSubscriptionManager(
        instance, subscriptionManagerProvider.get());
    return instance;
  }

  /**
   * Uses the V2 injector, which sets five members and no AppLifeCycle, in a different order from
   * the base injector; the config manager is then set again as app config.
   */
  private IAPMembershipMissingFormActivity injectIAPMembershipMissingFormActivity(
      IAPMembershipMissingFormActivity instance) {
    com.pelnenix.sdk.foundations.PelnenixActivityV2Injector.injectPageTrackAnalytics(
        instance, pageTrackAnalyticsProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityV2Injector.injectUserService(
        instance, provideUserServiceProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityV2Injector.injectFoundationConfiguration(
        instance, pelnenixFoundationConfigurationProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityV2Injector.injectAppBuildConfig(
        instance, provideIAppBuildConfigProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityV2Injector.injectEventBus(
        instance, provideEventBusProvider.get());
    com.pelnenix.sdk.iap.missing.IAPMembershipMissingFormActivityInjector.injectAppConfig(
        instance, pelnenixFoundationConfigurationProvider.get());
    return instance;
  }

  /**
   * The presenter slot gets a new view-model factory on each injection, while paywall analytics
   * stays the shared instance.
   */
  private IAPPaywallFragment injectIAPPaywallFragment(IAPPaywallFragment instance) {
    com.pelnenix.sdk.iap.IAPPaywallFragmentInjector.injectPresenter(
        instance, getIAPViewModelFactory());
    com.pelnenix.sdk.iap.IAPPaywallFragmentInjector.injectAnalytics(
        instance, subscriptionAnalyticsProvider.get());
    return instance;
  }

  /**
   * The tap handler gets the shared push registry and push analytics tracker.
   */
  private NotificationTapHandler injectNotificationTapHandler(NotificationTapHandler instance) {
    com.pelnenix.sdk.pushnotifications.notifications.TapHandlerMembersInjector.injectPushRegistry(
        instance, configurationProvider.get());
    com.pelnenix.sdk.pushnotifications.notifications.TapHandlerMembersInjector.injectPushTracker(
        instance, pushNotificationsAnalyticsProvider.get());
    return instance;
  }

  /**
   * The register task, unregister task and registration status each get their own newly built
   * state manager, as traced in getState.
   */
  private RegistrationService injectRegistrationService(RegistrationService instance) {
    com.pelnenix.sdk.pushnotifications.registration.RegistrationServiceMembersInjector
        .injectPushStore(instance, configurationProvider.get());
    com.pelnenix.sdk.pushnotifications.registration.RegistrationServiceMembersInjector
        .injectRegisterTask(instance, getRegisterWithServers());
    com.pelnenix.sdk.pushnotifications.registration.RegistrationServiceMembersInjector
        .injectUnregisterTask(instance, getUnregisterWithServers());
    com.pelnenix.sdk.pushnotifications.registration.RegistrationServiceMembersInjector
        .injectRegistrationStatus(instance, getState());
    return instance;
  }

  private TOSActivity injectTOSActivity(TOSActivity instance) {
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectAppLifeCycle(
        instance, appLifeCycleProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectPageTrackAnalytics(
        instance, pageTrackAnalyticsProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectEventBus(
        instance, provideEventBusProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectUserService(
        instance, provideUserServiceProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectFoundationConfiguration(
        instance, pelnenixFoundationConfigurationProvider.get());
    com.pelnenix.sdk.foundations.PelnenixActivityInjector.injectAppBuildConfig(
        instance, provideIAppBuildConfigProvider.get());
    return instance;
  }

  /**
   * The fragment gets only the event bus and TOS resolver, not the activity base members.
   */
  private TOSFragment injectTOSFragment(TOSFragment instance) {
    com.pelnenix.sdk.foundations.EventBusHolderInjector.injectEventBus(
        instance, provideEventBusProvider.get());
    com.pelnenix.sdk.tos.TOSFragment_MembersInjector.injectTosService(instance,
        tOSServiceProvider.get());
    return instance;
  }

  @Override
  public void inject(AlarmReceiver receiver) {
    injectAlarmReceiver(receiver);
  }

  @Override
  public void inject(AuthenticateActivity activity) {
    injectAuthenticateActivity(activity);
  }

  /**
   * The body is empty, so the authenticator passed in receives nothing from this component.
   */
  @Override
  public void inject(PelnenixAccountAuthenticator pelnenixAccountAuthenticator) {
  }

  /**
   * Empty body; the logger is left unchanged.
   */
  @Override
  public void inject(AndroidLogger androidLogger) {
  }

  @Override
  public void inject(CheckEmailActivity checkEmailActivity) {
    injectCheckEmailActivity(checkEmailActivity);
  }

  @Override
  public void inject(app.init.SdkHolder sdkHolder) {
    injectPelnenixSDK(sdkHolder);
  }

  @Override
  public void inject(DeviceBootReceiver deviceBootReceiver) {
    injectDeviceBootReceiver(deviceBootReceiver);
  }

  @Override
  public void inject(EditImageActivity editImageActivity) {
    injectEditImageActivity(editImageActivity);
  }

  @Override
  public void inject(ForgotPasswordActivity forgotPasswordActivity) {
    injectForgotPasswordActivity(forgotPasswordActivity);
  }

  /**
   * Empty body; the activity is left unchanged.
   */
  @Override
  public void inject(KillSwitchActivity killSwitchActivity) {
  }

  @Override
  public void inject(HomeScreenDrawer homeScreenDrawer) {
    injectHomeScreenDrawer(homeScreenDrawer);
  }

  @Override
  public void inject(IAPMembershipMissingFormActivity iAPMembershipMissingFormActivity) {
    injectIAPMembershipMissingFormActivity(iAPMembershipMissingFormActivity);
  }

  @Override
  public void inject(IAPPaywallFragment iAPPaywallFragment) {
    injectIAPPaywallFragment(iAPPaywallFragment);
  }

  @Override
  public void inject(NotificationTapHandler notificationTapHandler) {
    injectNotificationTapHandler(notificationTapHandler);
  }

  @Override
  public void inject(RegistrationService registrationService) {
    injectRegistrationService(registrationService);
  }

  @Override
  public void inject(TOSActivity tOSActivity) {
    injectTOSActivity(tOSActivity);
  }

  @Override
  public void inject(TOSFragment tOSFragment) {
    injectTOSFragment(tOSFragment);
  }

  /**
   * initialize runs once here, and no other code in this class reassigns the provider fields
   * afterwards.
   */
  private DaggerSDKInjector(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects modules for one component; each setter returns this for chaining, and a second call
   * replaces the earlier module.
   */
  public static final class Builder {
    private AuthModule authModule;
    private BasicNetworkModule basicNetworkModule;
    private FoundationModule configManagerModule;
    private IAPModule iAPModule;
    private NetworkModule networkModule;
    private RateAppDialogModule rateAppDialogModule;
    private SDKModule sDKModule;
    private TaskStackBuilderModule taskBuilderModule;

    private Builder() {
    }

    public DaggerSDKInjector.Builder authModule(AuthModule authModule) {
      // Dagger's checkNotNull throws NullPointerException on null, so a null module fails here
      // rather than at build time.
      this.authModule = Preconditions.checkNotNull(authModule);
      return this;
    }

    public DaggerSDKInjector.Builder basicNetworkModule(BasicNetworkModule basicNetworkModule) {
      this.basicNetworkModule = Preconditions.checkNotNull(basicNetworkModule);
      return this;
    }

    public DaggerSDKInjector.Builder configManagerModule(FoundationModule configManagerModule) {
      this.configManagerModule = Preconditions.checkNotNull(configManagerModule);
      return this;
    }

    /**
     * Checks its argument for null and then drops it; no field stores it and no binding reads it.
     */
    @Deprecated
    public DaggerSDKInjector.Builder debugToolsModule(DebugToolsModule debugToolsModule) {
      Preconditions.checkNotNull(debugToolsModule);
      return this;
    }

    public DaggerSDKInjector.Builder iAPModule(IAPModule iAPModule) {
      this.iAPModule = Preconditions.checkNotNull(iAPModule);
      return this;
    }

    public DaggerSDKInjector.Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public DaggerSDKInjector.Builder rateAppDialogModule(
        RateAppDialogModule rateAppDialogModule) {
      this.rateAppDialogModule = Preconditions.checkNotNull(rateAppDialogModule);
      return this;
    }

    public DaggerSDKInjector.Builder sDKModule(SDKModule sDKModule) {
      this.sDKModule = Preconditions.checkNotNull(sDKModule);
      return this;
    }

    public DaggerSDKInjector.Builder taskBuilderModule(
        TaskStackBuilderModule taskStackBuilderModule) {
      this.taskBuilderModule = Preconditions.checkNotNull(taskStackBuilderModule);
      return this;
    }

    /**
     * Checks run in a fixed order, and the first missing required module is the one named in the
     * IllegalStateException. Example: a builder with only sDKModule and authModule set fails on
     * TaskStackBuilderModule before sDKModule is looked at. Basic network, network and IAP modules
     * are filled with default instances and written back into the builder even when the later
     * rate-app check then throws.
     */
    public SDKInjector build() {
      if (this.taskBuilderModule == null) {
        throw new IllegalStateException(
            TaskStackBuilderModule.class.getCanonicalName() + " must be set");
      }
      if (this.sDKModule == null) {
        throw new IllegalStateException(SDKModule.class.getCanonicalName() + " must be set");
      }
      if (this.authModule == null) {
        throw new IllegalStateException(AuthModule.class.getCanonicalName() + " must be set");
      }
      if (this.configManagerModule == null) {
        throw new IllegalStateException(
            FoundationModule.class.getCanonicalName() + " must be set");
      }
      if (this.basicNetworkModule == null) {
        this.basicNetworkModule = new BasicNetworkModule();
      }
      if (this.networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (this.iAPModule == null) {
        this.iAPModule = new IAPModule();
      }
      if (this.rateAppDialogModule == null) {
        throw new IllegalStateException(
            RateAppDialogModule.class.getCanonicalName() + " must be set");
      }
      // On success the builder's current module fields are read once by initialize().
      return new DaggerSDKInjector(this);
    }
  }
}
