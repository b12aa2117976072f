/*
 * Application class that runs the app's startup in a fixed order in onCreate and acts as Dagger's
 * injector host for activities, support fragments and framework fragments. onCreate stores the
 * static instance first and loads remote config. It then builds the SDK component along with
 * logging and push handlers, refreshes remote config and injects the fields below. After that it
 * registers two auth hooks, starts install-referrer tracking and IAP, and, if a config flag allows
 * it, starts feature configuration before monitoring. The injected fields are null until injectSdk
 * runs, so every step that uses them must come after it.
 */
package com.pelnenix.math.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.multidex.MultiDexApplication;

import app.access.AccessManager;
import app.analytics.AnalyticsAttributesData;
import app.analytics.ConfigManager;
import app.analytics.ConfigRegistry;
import app.analytics.EnvironmentHolder;
import app.iap.PelnenixIAP;
import math.di.AppStartup;
import math.di.KermitSetup;
import math.di.MathAppFactory;
import math.di.MathComponent;
import math.di.PushRegistration;
import math.di.RemoteConfigSetup;

import com.pelnenix.config.ConfigData;
import com.pelnenix.featureconfiguration.FCSettings;
import com.pelnenix.featureconfiguration.FeatureConfiguration;
import com.pelnenix.math.R;
import com.pelnenix.sdk.analytics.AnalyticsService;
import com.pelnenix.sdk.analytics.InstallReferrerUtil;
import com.pelnenix.sdk.auth.SuperAuthBridge;
import com.pelnenix.sdk.auth.hook.HookPolicy;
import com.pelnenix.sdk.auth.hook.HooksManager;
import com.pelnenix.sdk.iap.analytics.IapClientConfigFactory;
import com.pelnenix.sdk.kermit.inject.KermitInjectorProvider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasFragmentInjector;
import dagger.android.support.HasSupportFragmentInjector;

import java.util.UUID;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class MathApplication extends MultiDexApplication implements HasActivityInjector,
        HasSupportFragmentInjector,
        HasFragmentInjector {

    /**
     * Applied in onCreate to the thread that runs it, so network traffic from that thread is
     * counted under this tag.
     */
    private static final int TRAFFIC_STATS_TAG = 10000;
    /**
     * Built in initSdk; null until initCoreServices has run, which is why injectSdk must come
     * later.
     */
    private static MathComponent sdkComponent;

    @Inject
    ConfigManager buildConfig;
    @Inject
    HooksManager authManager;
    @Inject
    SuperAuthBridge userSession;
    @Inject
    AccessManager dataStore;
    @Inject
    AnalyticsService analytics;
    @Inject
    FeatureConfiguration featureConfiguration;
    @Inject
    AnalyticsAttributesData appConfig;
    @Inject
    PelnenixIAP configService;

    /**
     * Set early in onCreate so that getInstance, and the AppModule providers that use it, work
     * during the remaining startup steps.
     */
    private static MathApplication instance;

    public static MathComponent getSharedComponent() {
        return sdkComponent;
    }

    static {
        // Runs once when the class loads, before any instance exists, and turns on AppCompat's
        // vector drawable support for resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Filled by injectSdk and handed out by the three injector methods below.
     */
    @Inject
    DispatchingAndroidInjector<Activity> activityInjector;
    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    @Inject
    DispatchingAndroidInjector<android.app.Fragment> frameworkFragmentInjector;

    private void initSdk() {
        sdkComponent = MathAppFactory.buildAppComponent();
        // Sets the global Kermit injector right after the component, as part of the same bootstrap
        // step.
        KermitInjectorProvider.INSTANCE = KermitSetup.createKermitInjector();
    }

    private void setupAuth() {
        // One policy object is shared by both hooks registered below.
        HookPolicy singleThreadPolicy = new HookPolicy(true, 1);
        // Needs authManager, userSession and dataStore injected, so setupAuth must run after
        // injectSdk.
        authManager.addHook(userSession.getAuthHook(), singleThreadPolicy);
        authManager.addHook(dataStore.createRefreshTask(), singleThreadPolicy);
    }

    private void setupIap() {
        // The IAP client config is built from this application, the Foundation held by the
        // injected buildConfig, and the flag false.
        configService.initialize(IapClientConfigFactory.createIapClientConfig(this, buildConfig.getFoundation(), false));
    }

    private void initSdkConfig() {
        // MathIAppBuildConfig.isProduction always returns true, so PROD is chosen here and the RC
        // branch is not taken.
        RemoteConfigSetup.load(this,
                MathIAppBuildConfig.getInstance().isProduction() ? EnvironmentHolder.Environment.PROD : EnvironmentHolder
                        .Environment.RC,
                MathIAppBuildConfig.getInstance());
    }

    private void initCoreServices() {
        // Logging starts first, then the SDK component is built, then push handlers are
        // registered.
        initLogging();
        initSdkBootstrap();
        PushRegistration.registerPushHandlers();
    }

    private void initLogging() {
        AppStartup.init();
    }

    private void initFeatureConfiguration() {
        // Records First_Time_User before init, so the attribute is present when the attributes
        // supplier is read.
        trackFirstTimeUser();
        FCSettings settingsFC = new FCSettings(
                "Math",
                MathIAppBuildConfig.getInstance().featureConfigurationId(true),
                R.raw.datafile_prod,
                0L, 0L
        );
        // Passes three callbacks: the stored or new user id, the current analytics attributes, and
        // a tracker that sends its string as the Experiments property.
        featureConfiguration.init(getApplicationContext(),
                settingsFC,
                this::getOrCreateUserId,
                () -> appConfig.getAnalyticsAttributesData(),
                (s) -> analytics.trackProperty("Experiments", s)
        );
    }

    private void initAnalyticsService() {
        InstallReferrerUtil.INSTANCE.initInstallReferrer(this, analytics);
    }

    private void initSdkBootstrap() {
        initSdk();
    }

    public static MathApplication getInstance() {
        return instance;
    }

    private void initExtras() {
        // Refreshes the remote config that initSdkConfig loaded at the start of onCreate.
        RemoteConfigSetup.refresh();
    }

    public static MathComponent getSdkComponent() {
        return sdkComponent;
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    protected void injectSdk() {
        MathAppFactory.buildAppComponent();
        // Fills every @Inject field from sdkComponent, which initSdk must already have set.
        sdkComponent.inject(this);
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TrafficStats.setThreadStatsTag(TRAFFIC_STATS_TAG);
        instance = this;
        initSdkConfig();
        initCoreServices();
        initExtras();
        injectSdk();
        setupAuth();
        initAnalyticsService();
        setupIap();
        // Feature configuration starts only when the config data flag is true; the cast throws if
        // the registry holds another type.
        if (((ConfigData) ConfigRegistry.getConfigData()).getIsFeatureConfigurationEnabled()) {
            initFeatureConfiguration();
        }
        // Monitoring starts last, after analytics and buildConfig have been injected.
        MonitoringSetup.initialize(MathApplication.getInstance(), analytics, buildConfig);
    }

    @Override
    public AndroidInjector<android.app.Fragment> fragmentInjector() {
        return frameworkFragmentInjector;
    }

    private void trackFirstTimeUser() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A user counts as first-time when openHomeActivity is absent or false; a fresh install
        // therefore records "true". This method only reads the flag.
        final boolean isFirstTimeUser = !preferences.getBoolean("openHomeActivity", false);
        appConfig.addAdditionalParam("First_Time_User", String.valueOf(isFirstTimeUser));
    }

    @NotNull
    private String getOrCreateUserId() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        final String existingUserId = preferences.getString("FC_USER_ID", "");
        if (!TextUtils.isEmpty(existingUserId)) {
            return preferences.getString("FC_USER_ID", "");
        } else {
            final String newUserId = UUID.randomUUID().toString();
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putString("FC_USER_ID", newUserId);
            editor.apply();
            return newUserId;
        }
    }

}
