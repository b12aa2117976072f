/*
 * Declares the singleton-scoped Dagger component for the SDK, built from the eight listed modules
 * that supply its bindings. It has two kinds of entry point. The inject(...) methods fill the
 * @Inject members of an object built elsewhere, such as an activity, fragment, receiver or logger.
 * The getter methods hand a binding to code outside the graph. Because the component carries
 * @Singleton, each @Singleton binding from its modules yields one instance per component instance,
 * so getters and injections served by the same component share those objects.
 */
package com.pelnenix.sdk.inject;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.TaskStackBuilder;

import app.iap.PelnenixIAP;
import app.analytics.AnalyticsAttributesData;
import app.analytics.ConfigManager;
import app.analytics.FoundationModule;
import app.analytics.RemoteConfigApi;
import app.init.SdkHolder;
import app.prefs.PreferenceStore;
import app.dialog.rating.EnumMapFormatter;
import app.dialog.rating.RateAppDialogController;
import app.dialog.rating.RateAppDialogModule;
import app.access.AccessManager;

import com.pelnenix.sdk.access.AccessApiClient;
import com.pelnenix.sdk.alarms.AlarmReceiver;
import com.pelnenix.sdk.alarms.DeviceBootReceiver;
import com.pelnenix.sdk.analytics.AnalyticsService;
import com.pelnenix.sdk.analytics.OpenPelnenixAppTracker;
import com.pelnenix.sdk.analytics.AuthAnalytics;
import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.analytics.PaywallAnalytics;
import com.pelnenix.sdk.auth.AccountStore;
import com.pelnenix.sdk.auth.AuthModule;
import com.pelnenix.sdk.auth.AuthTask;
import com.pelnenix.sdk.auth.AuthenticateActivity;
import com.pelnenix.sdk.auth.CheckEmailActivity;
import com.pelnenix.sdk.auth.PelnenixAccountAuthenticator;
import com.pelnenix.sdk.auth.ForgotPasswordActivity;
import com.pelnenix.sdk.auth.Identifiable;
import com.pelnenix.sdk.auth.OAuthResolver;
import com.pelnenix.sdk.auth.SessionStore;
import com.pelnenix.sdk.auth.SuperAuthBridge;
import com.pelnenix.sdk.auth.SuperAuthResolver;
import com.pelnenix.sdk.auth.TaskStackBuilderModule;
import com.pelnenix.sdk.auth.UserInfoService;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.auth.api.AuthEventPublisher;
import com.pelnenix.sdk.auth.api.AuthServices;
import com.pelnenix.sdk.auth.hook.HooksManager;
import com.pelnenix.sdk.foundations.AppLifeCycle;
import com.pelnenix.sdk.iap.IAPLibraryCallbacks;
import com.pelnenix.sdk.iap.IAPPaywallFragment;
import com.pelnenix.sdk.iap.IAPResultNotifier;
import com.pelnenix.sdk.iap.di.IAPModule;
import com.pelnenix.sdk.iap.missing.IAPMembershipMissingFormActivity;
import com.pelnenix.sdk.log.logentries.logger.AndroidLogger;
import com.pelnenix.sdk.network.BasicNetworkModule;
import com.pelnenix.sdk.network.apiclient.NetworkLayer;
import com.pelnenix.sdk.network.bff.BFFAdapter;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;
import com.pelnenix.sdk.network.cheggapiclient.RequestResolver;
import com.pelnenix.sdk.promo.KillSwitchActivity;
import com.pelnenix.sdk.pushnotifications.AdobeNeolaneService;
import com.pelnenix.sdk.pushnotifications.messageextractor.MessageExtractor;
import com.pelnenix.sdk.pushnotifications.notifications.NotificationTapHandler;
import com.pelnenix.sdk.pushnotifications.notifications.notifier.DefaultNotifier;
import com.pelnenix.sdk.pushnotifications.registration.RegistrationService;
import com.pelnenix.sdk.pushnotifications.serverconfig.ServerConfigRegistry;
import com.pelnenix.sdk.tos.TOSActivity;
import com.pelnenix.sdk.tos.TOSFragment;
import com.pelnenix.sdk.tos.TosResolver;
import com.pelnenix.sdk.ui.subscription.HomeScreenDrawer;
import com.pelnenix.sdk.ui.subscription.MarketApps;
import com.pelnenix.sdk.utils.PelnenixCookieManager;
import com.pelnenix.sdk.utils.image.EditImageActivity;

import dagger.Component;

import java.util.List;

import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
@Component(modules = { DebugToolsModule.class, SDKModule.class, BasicNetworkModule.class, FoundationModule.class, AuthModule.class, RateAppDialogModule.class, TaskStackBuilderModule.class, IAPModule.class })
public interface SDKInjector {

    // Members-injection methods like this create nothing; they only fill @Inject fields and
    // methods of the object passed in, so the caller must invoke them before any of those members
    // are read, since they stay unset until then.
    void inject(EditImageActivity activity);
    void inject(SdkHolder sdkHolder);

    void inject(DeviceBootReceiver deviceBootReceiver);
    void inject(AlarmReceiver alarmReceiver);

    void inject(TOSActivity tosActivity);
    void inject(TOSFragment tosFragment);

    void inject(AuthenticateActivity authenticateActivity);
    void inject(CheckEmailActivity checkEmailActivity);
    void inject(ForgotPasswordActivity forgotPasswordActivity);
    void inject(PelnenixAccountAuthenticator pelnenixAccountAuthenticator);
    void inject(HomeScreenDrawer homeScreenDrawer);

    NetworkLayer getNetworkLayer();

    BFFAdapter getBFFAdapter();

    // Resolves to the Application object that SDKModule stores, so callers get the application
    // context and never an activity.
    Context getApplicationContext();

    AppLifeCycle getAppLifeCycle();

    void inject(KillSwitchActivity killSwitchActivity);

    AnalyticsService getAnalyticsService();

    // This is the default SharedPreferences of the application from SDKModule, whereas
    // PreferenceStore is built on the preferences name that Foundation gives.
    SharedPreferences getSharedPreferences();

    PelnenixCookieManager getPelnenixCookieManager();

    UserService getUserService();

    UserInfoService getUserServiceApi();

    AccountStore getAndroidAccountManagerHelper();

    void inject(AndroidLogger logger);


    MarketApps getPelnenixMarketApps();

    AccessApiClient getAssetAccessApiImpl();

    OAuthResolver getOAuthResolver();

    SessionStore getPelnenixAccountManager();

    PelnenixAccountAuthenticator getPelnenixAccountAuthenticator();

    PelnenixAPIClient getPelnenixAPIClient();

    TosResolver getTOSService();

    AccountManager getAccountManager();

    // The qualifier is part of the key, so only an Identifiable binding annotated with this exact
    // @Named value satisfies it; an unqualified Identifiable binding would not.
    @Named("oauth_access_token")
    Identifiable getOuthAccessTokenProvider();

    HooksManager getHooksManager();

    // Dagger multibindings produce Set or Map, not List, so some listed module has to bind this
    // whole List itself.
    List<RequestResolver> getRequestResolvers();
    SuperAuthResolver getSuperAuthResolver();

    ConfigManager getPelnenixFoundationConfiguration();
    AuthServices getAuthServices();

    // This getter and provideTaskStackBuilderProvider below ask for the same qualified key, so
    // both return whatever the single main_activity_task_builder binding produces.
    @Named("main_activity_task_builder")
    TaskStackBuilder getTaskStackBuilder();

    AccessManager getSubscriptionManager();

    @Named("main_activity_task_builder")
    TaskStackBuilder provideTaskStackBuilderProvider();

    SuperAuthBridge getSuperAuthBridge();

    void inject(NotificationTapHandler notificationTapHandler);

    void inject(RegistrationService registrationService);

    ServerConfigRegistry getConfiguration();

    MessageExtractor getMessageExtractor();

    DefaultNotifier getNotificationPresenter();

    // Like getRequestResolvers, this is a List key that one module binds as a whole.
    List<AuthTask> getSignInPlugins();

    AuthEventPublisher getAuthEventsRouter();

    // This is the singleton PreferenceStore from SDKModule, and its Gson skips final, transient
    // and static fields.
    PreferenceStore getPersistentStorage();

    RateAppDialogController getRateAppDialogController();

    EnumMapFormatter getTriggerEventsAnalyzer();

    RemoteConfigApi getConfigurationApi();

    AnalyticsAttributesData getAnalyticsAttributesData();

    PaywallAnalytics getSubscriptionAnalytics();

    AuthAnalytics getSigninAnalytics();

    EventListAnalytics getPageTrackAnalytics();

    AdobeNeolaneService getAdobeNeolaneService();

    OpenPelnenixAppTracker getAppLinkingAnalytics();

    PelnenixIAP getPelnenixIAP();

    void inject(IAPPaywallFragment iapPaywallFragment);

    void inject(IAPMembershipMissingFormActivity iapMembershipMissingFormActivity);

    IAPResultNotifier getIAPPurchaseResultNotifier();

    IAPLibraryCallbacks getIAPLibraryCallbacks();


}
