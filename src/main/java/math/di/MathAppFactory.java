/*
 * Collects SdkHolder and AppServices objects and assembles the app component. buildAppComponent
 * passes them to the AppModule2 constructor in a fixed order and returns the built component. Each
 * getter is called once per build and returns whatever SdkHolder holds at that moment.
 */
package math.di;

import app.iap.PelnenixIAP;
import app.access.AccessManager;
import app.analytics.AnalyticsAttributesData;
import app.analytics.ConfigManager;
import app.init.SdkHolder;
import app.dialog.rating.EnumMapFormatter;
import app.dialog.rating.RateAppDialogController;
import app.prefs.PreferenceStore;

import com.pelnenix.math.app.AppModule2;
import com.pelnenix.sdk.access.AccessApiClient;
import com.pelnenix.sdk.analytics.AuthAnalytics;
import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.analytics.OpenPelnenixAppTracker;
import com.pelnenix.sdk.analytics.PaywallAnalytics;
import com.pelnenix.sdk.auth.Identifiable;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.auth.UserInfoService;
import com.pelnenix.sdk.foundations.AppLifeCycle;
import com.pelnenix.sdk.iap.IAPResultNotifier;
import com.pelnenix.sdk.network.apiclient.NetworkLayer;
import com.pelnenix.sdk.network.bff.BFFAdapter;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;
import com.pelnenix.sdk.pushnotifications.AdobeNeolaneService;
import com.pelnenix.sdk.pushnotifications.serverconfig.ServerConfigRegistry;
import com.pelnenix.sdk.pushnotifications.messageextractor.MessageExtractor;
import com.pelnenix.sdk.pushnotifications.notifications.notifier.DefaultNotifier;
import com.pelnenix.sdk.tos.TosResolver;
import com.pelnenix.sdk.utils.PelnenixCookieManager;

/**
 * factory class that collects all services and creates the app component
 */
public class MathAppFactory {

    /**
     * Each private getter only forwards to one SdkHolder accessor. Only its position in the
     * AppModule2 call decides which constructor parameter it fills.
     */
    private static BFFAdapter getBffAdapter() {
        // 25th AppModule2 argument.
        return SdkHolder.getBffAdapter();
    }

    /**
     * Builds and returns a new component on each call.
     */
    public static MathComponent buildAppComponent() {
        // AppModule2 takes 34 arguments: 8 come from AppServices and 26 from the getters in this
        // class.
        return DaggerAppComponent.builder()
                .appModule2(new AppModule2(getUserService(),
                        getRateAppDialogController(),
                        getTriggerEventsAnalyzer(),
                        getOAuthAccessTokenProvider(),
                        getPersistentStorage(),
                        AppServices.getAccountManager(),
                        AppServices.getAuthProvider(),
                        AppServices.getTaskStackBuilder(),
                        getUserServiceApi(),
                        getImageCache(),
                        getAssetAccessApi(),
                        AppServices.getBuildInfo(),
                        getNetworkLayer(),
                        getAppLinkingAnalytics(),
                        AppServices.getAnalyticsService(),
                        getAppLifeCycle(),
                        getApiClient(),
                        getCookieManager(),
                        getServerConfigRegistry(),
                        getMessageExtractor(),
                        getNotificationPresenter(),
                        getPageTrackAnalytics(),
                        getSigninAnalytics(),
                        getSubscriptionAnalytics(),
                        getBffAdapter(),
                        getTosService(),
                        getFoundationConfiguration(),
                        AppServices.getAccountSdk(),
                        AppServices.getAuthServices(),
                        AppServices.getAuthStore(),
                        getAdobeNeolaneService(),
                        getAnalyticsAttributesData(),
                        getTracker(),
                        getIapClient()))
                .build();
    }

    /**
     * Fourth argument, typed Identifiable.
     */
    private static Identifiable getOAuthAccessTokenProvider() {
        return SdkHolder.getOAuthAccessTokenProvider();
    }

    /**
     * 31st argument. registerPushHandlers casts the same SdkHolder object to PushCallback.
     */
    private static AdobeNeolaneService getAdobeNeolaneService() {
        return SdkHolder.getAdobeNeolaneService();
    }

    /**
     * 32nd argument.
     */
    private static AnalyticsAttributesData getAnalyticsAttributesData() {
        return SdkHolder.getAnalyticsAttributesData();
    }

    /**
     * 16th argument.
     */
    private static AppLifeCycle getAppLifeCycle() {
        return SdkHolder.getAppLifeCycle();
    }

    /**
     * 11th argument, an AccessApiClient.
     */
    private static AccessApiClient getAssetAccessApi() {
        return SdkHolder.getAssetAccessApi();
    }

    /**
     * 17th argument, from SdkHolder.getPelnenixApiClient.
     */
    private static PelnenixAPIClient getApiClient() {
        return SdkHolder.getPelnenixApiClient();
    }

    /**
     * 27th argument, read from SdkHolder.getPelnenixFoundationConfiguration as a ConfigManager.
     */
    private static ConfigManager getFoundationConfiguration() {
        return SdkHolder.getPelnenixFoundationConfiguration();
    }

    /**
     * SdkHolder's PelnenixIAP, passed as the second-to-last AppModule2 argument.
     */
    private static PelnenixIAP getTracker() {
        return SdkHolder.getPelnenixIap();
    }

    private static ServerConfigRegistry getServerConfigRegistry() {
        // 19th argument. It is the ServerConfigRegistry from SdkHolder.getConfiguration, the same
        // one that registerPushHandlers fills.
        return SdkHolder.getConfiguration();
    }

    private static PelnenixCookieManager getCookieManager() {
        // 18th argument.
        return SdkHolder.getPelnenixCookieManager();
    }

    /**
     * 34th and last argument, from SdkHolder.getIapPurchaseResultNotifier.
     */
    private static IAPResultNotifier getIapClient() {
        return SdkHolder.getIapPurchaseResultNotifier();
    }

    /**
     * 14th argument.
     */
    private static OpenPelnenixAppTracker getAppLinkingAnalytics() {
        return SdkHolder.getAppLinkingAnalytics();
    }

    /**
     * 20th argument; it is also handed to the push ServerConfig.
     */
    private static MessageExtractor getMessageExtractor() {
        return SdkHolder.getMessageExtractor();
    }

    /**
     * 13th argument.
     */
    private static NetworkLayer getNetworkLayer() {
        return SdkHolder.getNetworkLayer();
    }

    /**
     * 21st argument; it is also handed to the push ServerConfig.
     */
    private static DefaultNotifier getNotificationPresenter() {
        return SdkHolder.getNotificationPresenter();
    }

    /**
     * 22nd argument.
     */
    private static EventListAnalytics getPageTrackAnalytics() {
        return SdkHolder.getPageTrackAnalytics();
    }

    /**
     * Fifth argument.
     */
    private static PreferenceStore getPersistentStorage() {
        return SdkHolder.getPersistentStorage();
    }

    /**
     * Second argument.
     */
    private static RateAppDialogController getRateAppDialogController() {
        return SdkHolder.getRateAppDialogController();
    }

    /**
     * 23rd argument.
     */
    private static AuthAnalytics getSigninAnalytics() {
        return SdkHolder.getSigninAnalytics();
    }

    /**
     * 24th argument.
     */
    private static PaywallAnalytics getSubscriptionAnalytics() {
        return SdkHolder.getSubscriptionAnalytics();
    }

    /**
     * Tenth argument; it returns the AccessManager from SdkHolder.getSubscriptionManager.
     */
    private static AccessManager getImageCache() {
        return SdkHolder.getSubscriptionManager();
    }

    /**
     * 26th argument.
     */
    private static TosResolver getTosService() {
        return SdkHolder.getTosService();
    }

    /**
     * Third argument, typed EnumMapFormatter.
     */
    private static EnumMapFormatter getTriggerEventsAnalyzer() {
        return SdkHolder.getTriggerEventsAnalyzer();
    }

    /**
     * First argument.
     */
    private static UserService getUserService() {
        return SdkHolder.getUserService();
    }

    /**
     * Ninth argument.
     */
    private static UserInfoService getUserServiceApi() {
        return SdkHolder.getUserServiceApi();
    }

}
