/*
 * Static entry point of the SDK: initialize builds the injection component from caller-supplied
 * modules and stores it, after which each static getter forwards to it. initialize records the
 * application context, runs the startup helpers, builds the component, then injects the lazily
 * created holder instance so its analyticsService field is filled. Every getter that uses the
 * component, and ConfigSync's remote fetch, need initialize or setInjector to have run first.
 * setInjector lets a caller swap in a different component.
 */
package app.init;

import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;

import androidx.core.app.TaskStackBuilder;

import app.access.AccessManager;
import app.analytics.AnalyticsAttributesData;
import app.analytics.ConfigManager;
import app.analytics.ConfigSettings;
import app.analytics.FoundationModule;
import app.dialog.rating.DominantEnumResolver;
import app.dialog.rating.EnumMapFormatter;
import app.dialog.rating.RateAppDialogController;
import app.dialog.rating.RateAppDialogModule;
import app.iap.PelnenixIAP;
import app.prefs.PreferenceStore;

import com.pelnenix.config.Foundation;
import com.pelnenix.sdk.access.AccessApiClient;
import com.pelnenix.sdk.analytics.AnalyticsService;
import com.pelnenix.sdk.analytics.AuthAnalytics;
import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.analytics.OpenPelnenixAppTracker;
import com.pelnenix.sdk.analytics.PaywallAnalytics;
import com.pelnenix.sdk.auth.AccountStore;
import com.pelnenix.sdk.auth.AuthModule;
import com.pelnenix.sdk.auth.Identifiable;
import com.pelnenix.sdk.auth.SessionStore;
import com.pelnenix.sdk.auth.SuperAuthBridge;
import com.pelnenix.sdk.auth.TaskStackBuilderModule;
import com.pelnenix.sdk.auth.UserInfoService;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.auth.api.AuthEventPublisher;
import com.pelnenix.sdk.auth.api.AuthServices;
import com.pelnenix.sdk.auth.hook.HooksManager;
import com.pelnenix.sdk.foundations.AppLifeCycle;
import com.pelnenix.sdk.iap.IAPLibraryCallbacks;
import com.pelnenix.sdk.iap.IAPResultNotifier;
import com.pelnenix.sdk.iap.di.IAPModule;
import com.pelnenix.sdk.inject.DaggerSDKInjector;
import com.pelnenix.sdk.inject.DebugToolsModule;
import com.pelnenix.sdk.inject.SDKInjector;
import com.pelnenix.sdk.inject.SDKModule;
import com.pelnenix.sdk.network.apiclient.NetworkLayer;
import com.pelnenix.sdk.network.bff.BFFAdapter;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;
import com.pelnenix.sdk.pushnotifications.AdobeNeolaneService;
import com.pelnenix.sdk.pushnotifications.messageextractor.MessageExtractor;
import com.pelnenix.sdk.pushnotifications.serverconfig.ServerConfigRegistry;
import com.pelnenix.sdk.pushnotifications.notifications.notifier.DefaultNotifier;
import com.pelnenix.sdk.tos.TosResolver;
import com.pelnenix.sdk.utils.PelnenixCookieManager;
import com.pelnenix.sdk.utils.UIUtils;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class SdkHolder {
    /**
     * Set by initialize or setInjector; until then every forwarding getter below throws
     * NullPointerException.
     */
    private static SDKInjector injector;

    /**
     * Created lazily by getInstance; its only injected state is analyticsService.
     */
    private static SdkHolder instance = null;
    /**
     * Holds the application context taken in initialize, which outlives any single activity.
     */
    private static Context appContext;

    /**
     * Filled by AnalyticsInjector when initialize injects the instance; the static
     * getAnalyticsService reads the component instead of this field.
     */
    @Inject
    AnalyticsService analyticsService;

    /**
     * Like the getters that follow, this asks the component on each call and stores nothing here,
     * so the component's scoping decides whether the same object comes back.
     */
    public static RateAppDialogController getRateAppDialogController() {
        return injector.getRateAppDialogController();
    }

    public static SuperAuthBridge getSuperAuthBridge() {
        return injector.getSuperAuthBridge();
    }

    public static EnumMapFormatter getTriggerEventsAnalyzer() {
        return injector.getTriggerEventsAnalyzer();
    }

    public static UserService getUserService() {
        return injector.getUserService();
    }

    public static SDKInjector getInjector() {
        return injector;
    }

    /**
     * Replaces the whole component; the existing holder instance is not re-injected, so its
     * analyticsService still comes from the earlier component.
     */
    public static void setInjector(SDKInjector sdkInjector) {
        injector = sdkInjector;
    }

    public static AccountManager getAccountManager() {
        return injector.getAccountManager();
    }

    public static SessionStore getPelnenixAccountManager() {
        return injector.getPelnenixAccountManager();
    }

    public static UserInfoService getUserServiceApi() {
        return injector.getUserServiceApi();
    }

    public static AccountStore getAndroidAccountManagerHelper() {
        return injector.getAndroidAccountManagerHelper();
    }

    public static AuthServices getAuthServices() {
        return injector.getAuthServices();
    }

    public static AuthAnalytics getSigninAnalytics() {
        return injector.getSigninAnalytics();
    }

    public static PaywallAnalytics getSubscriptionAnalytics() {
        return injector.getSubscriptionAnalytics();
    }

    public static PreferenceStore getPersistentStorage() {
        return injector.getPersistentStorage();
    }

    public static AnalyticsAttributesData getAnalyticsAttributesData() {
        return injector.getAnalyticsAttributesData();
    }

    public static EventListAnalytics getPageTrackAnalytics() {
        return injector.getPageTrackAnalytics();
    }

    public static AnalyticsService getAnalyticsService() {
        return injector.getAnalyticsService();
    }

    public static OpenPelnenixAppTracker getAppLinkingAnalytics() {
        return injector.getAppLinkingAnalytics();
    }

    /**
     * Forwards to the component's getAssetAccessApiImpl under a different name.
     */
    public static AccessApiClient getAssetAccessApi() {
        return injector.getAssetAccessApiImpl();
    }

    public static IAPLibraryCallbacks getIapLibraryCallbacks() {
        return injector.getIAPLibraryCallbacks();
    }

    public static IAPResultNotifier getIapPurchaseResultNotifier() {
        return injector.getIAPPurchaseResultNotifier();
    }

    public static ServerConfigRegistry getConfiguration() {
        return injector.getConfiguration();
    }

    public static BFFAdapter getBffAdapter() {
        return injector.getBFFAdapter();
    }

    public static TosResolver getTosService() {
        return injector.getTOSService();
    }

    public static NetworkLayer getNetworkLayer() {
        return injector.getNetworkLayer();
    }

    public static PelnenixAPIClient getPelnenixApiClient() {
        return injector.getPelnenixAPIClient();
    }

    public static AdobeNeolaneService getAdobeNeolaneService() {
        return injector.getAdobeNeolaneService();
    }

    public static MessageExtractor getMessageExtractor() {
        return injector.getMessageExtractor();
    }

    public static AccessManager getSubscriptionManager() {
        return injector.getSubscriptionManager();
    }

    public static DefaultNotifier getNotificationPresenter() {
        return injector.getNotificationPresenter();
    }

    public static AuthEventPublisher getAuthEventsRouter() {
        return injector.getAuthEventsRouter();
    }

    public static PelnenixIAP getPelnenixIap() {
        return injector.getPelnenixIAP();
    }

    /**
     * Returns the same binding as getAccessTokenProvider below, since both call
     * getOuthAccessTokenProvider.
     */
    public static Identifiable getOAuthAccessTokenProvider() {
        return injector.getOuthAccessTokenProvider();
    }

    /**
     * Returns the component's ConfigManager, whose account token and session id are held per
     * manager instance.
     */
    public static ConfigManager getPelnenixFoundationConfiguration() {
        return injector.getPelnenixFoundationConfiguration();
    }

    /**
     * Null until initialize runs; it bypasses the component, so setInjector alone never sets it.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static PelnenixCookieManager getPelnenixCookieManager() {
        return injector.getPelnenixCookieManager();
    }

    public static TaskStackBuilder getTaskStackBuilder() {
        return injector.getTaskStackBuilder();
    }

    public static AppLifeCycle getAppLifeCycle() {
        return injector.getAppLifeCycle();
    }

    public static Identifiable getAccessTokenProvider() {
        return injector.getOuthAccessTokenProvider();
    }

    public static HooksManager getHooksManager(){
        return injector.getHooksManager();
    }

    /**
     * Default rate-app module used when initialize receives null; HashMap::new supplies a new
     * empty map each time the module asks for one.
     */
    private static RateAppDialogModule createRateAppController() {
        return new RateAppDialogModule(new DominantEnumResolver(), HashMap::new );
    }

    /**
     * Creates the holder on first call and returns that same object afterwards.
     */
    public static SdkHolder getInstance() {
        if (instance == null)
            instance = new SdkHolder();
        return instance;
    }

    /**
     * Runs before the component is built, so these steps can rely only on the context, not on
     * anything from the injector.
     */
    private static void initSdkComponents(Context context) {
        AppStartup.initLogger(context);
        // Screen metrics for the SDK views that slide by a share of the screen (PelnenixFrameLayout).
        UIUtils.initDeviceDisplayMetrics(context);
        AppStartup.placeholder(context);
        AppStartup.createAccountChannel(context);

    }

    /**
     * Calling it again builds a new component and injects the same holder instance again.
     */
    public static void initialize(Application application, RateAppDialogModule rateAppDialogSettings,
                                  ConfigSettings configSettings, TaskStackBuilder taskBuilder,
                                  Foundation foundation, List<String> scopes) {
        // Stored first, so getAppContext already answers while the startup steps and the component
        // build run.
        appContext = application.getApplicationContext();
        initSdkComponents(application.getApplicationContext());
        injector = DaggerSDKInjector.builder()
                .authModule(createAuthModule(scopes))
                .taskBuilderModule(new TaskStackBuilderModule(taskBuilder))
                .rateAppDialogModule(rateAppDialogSettings!=null? rateAppDialogSettings : createRateAppController())
                .configManagerModule(new FoundationModule(foundation))
                .debugToolsModule(new DebugToolsModule(application))
                .sDKModule(createSdkModule(application, configSettings))
                .iAPModule(new IAPModule())
                .build();
        // Injection follows the build so analyticsService comes from this component; getInstance
        // creates the holder on first use.
        injector.inject(getInstance());
    }

    /**
     * The scopes list is handed to AuthModule as given.
     */
    private static AuthModule createAuthModule(List<String> scopes) {
        return new AuthModule(scopes);
    }

    private static SDKModule createSdkModule(Application application, ConfigSettings configSettings) {
        return new SDKModule(application, configSettings);
    }
}
