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
     * AppModule2 call decides which constructor parameter it fills, not the helper's name.
     */
    private static BFFAdapter getBffAdapter() {
        return SdkHolder.getBffAdapter();
    }

    /**
     * Builds the singleton graph. Java evaluates the arguments left to right, and each one is read
     * from SdkHolder or AppServices at that moment, so those must already hold their instances.
     * The component keeps whatever was returned then. The argument order must match AppModule2's
     * constructor; swapping two arguments of the same type would still compile.
     */
    public static MathComponent buildAppComponent() {
        return DaggerAppComponent.builder()
                .appModule2(new AppModule2(getUserService(),
                        getSecureStorage(),
                        getLocaleProvider(),
                        getAuthClient(),
                        getUpdateManager(),
                        AppServices.getAccountManager(),
                        AppServices.getAuthProvider(),
                        AppServices.getTaskStackBuilder(),
                        getAccountDetails(),
                        getImageCache(),
                        getAccessManager(),
                        AppServices.getBuildInfo(),
                        getNetworkLayer(),
                        getAnalyticsSdk(),
                        AppServices.getAnalyticsService(),
                        getAppLifeCycle(),
                        getApiClient(),
                        getCookieManager(),
                        getPushTokenStore(),
                        getPushRegistrar(),
                        getNotificationBuilder(),
                        getAnalyticsEvents(),
                        getAnalyticsTracker(),
                        getEventRecorder(),
                        getBffAdapter(),
                        getTosManager(),
                        getSettings(),
                        AppServices.getAccountSdk(),
                        AppServices.getAuthServices(),
                        AppServices.getAuthStore(),
                        getPushManager(),
                        getRemoteConfig(),
                        getTracker(),
                        getIapClient()))
                .build();
    }

    /**
     * Supplies the OAuth access token provider, typed as Identifiable.
     */
    private static Identifiable getAuthClient() {
        return SdkHolder.getOAuthAccessTokenProvider();
    }

    private static AdobeNeolaneService getPushManager() {
        return SdkHolder.getAdobeNeolaneService();
    }

    private static AnalyticsAttributesData getRemoteConfig() {
        return SdkHolder.getAnalyticsAttributesData();
    }

    private static AppLifeCycle getAppLifeCycle() {
        return SdkHolder.getAppLifeCycle();
    }

    private static AccessApiClient getAccessManager() {
        return SdkHolder.getAssetAccessApi();
    }

    private static PelnenixAPIClient getApiClient() {
        return SdkHolder.getPelnenixApiClient();
    }

    private static ConfigManager getSettings() {
        return SdkHolder.getPelnenixFoundationConfiguration();
    }

    /**
     * SdkHolder's PelnenixIAP, passed as the second-to-last AppModule2 argument.
     */
    private static PelnenixIAP getTracker() {
        return SdkHolder.getPelnenixIap();
    }

    private static ServerConfigRegistry getPushTokenStore() {
        return SdkHolder.getConfiguration();
    }

    private static PelnenixCookieManager getCookieManager() {
        return SdkHolder.getPelnenixCookieManager();
    }

    /**
     * Purchase result notifier from SdkHolder; it fills the final AppModule2 argument.
     */
    private static IAPResultNotifier getIapClient() {
        return SdkHolder.getIapPurchaseResultNotifier();
    }

    private static OpenPelnenixAppTracker getAnalyticsSdk() {
        return SdkHolder.getAppLinkingAnalytics();
    }

    private static MessageExtractor getPushRegistrar() {
        return SdkHolder.getMessageExtractor();
    }

    private static NetworkLayer getNetworkLayer() {
        return SdkHolder.getNetworkLayer();
    }

    private static DefaultNotifier getNotificationBuilder() {
        return SdkHolder.getNotificationPresenter();
    }

    private static EventListAnalytics getAnalyticsEvents() {
        return SdkHolder.getPageTrackAnalytics();
    }

    private static PreferenceStore getUpdateManager() {
        return SdkHolder.getPersistentStorage();
    }

    /**
     * The rate-app dialog controller, passed as the second AppModule2 argument.
     */
    private static RateAppDialogController getSecureStorage() {
        return SdkHolder.getRateAppDialogController();
    }

    private static AuthAnalytics getAnalyticsTracker() {
        return SdkHolder.getSigninAnalytics();
    }

    private static PaywallAnalytics getEventRecorder() {
        return SdkHolder.getSubscriptionAnalytics();
    }

    private static AccessManager getImageCache() {
        return SdkHolder.getSubscriptionManager();
    }

    private static TosResolver getTosManager() {
        return SdkHolder.getTosService();
    }

    /**
     * The trigger events analyzer, typed as EnumMapFormatter, fills the third AppModule2 argument.
     */
    private static EnumMapFormatter getLocaleProvider() {
        return SdkHolder.getTriggerEventsAnalyzer();
    }

    private static UserService getUserService() {
        return SdkHolder.getUserService();
    }

    private static UserInfoService getAccountDetails() {
        return SdkHolder.getUserServiceApi();
    }

}
