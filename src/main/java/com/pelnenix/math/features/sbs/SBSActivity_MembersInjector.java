/*
 * Fills SBSActivity's injected members from Dagger providers. Members declared by the SDK and
 * base-activity layers are injected first through their own static injectors, then this class's
 * static setters assign the five fields SBSActivity declares. Each Provider.get() call is made at
 * injection time, so scoping decides whether instances are shared.
 */
package com.pelnenix.math.features.sbs;

import android.content.SharedPreferences;

import app.math.analytics.LocalRateUsManager;
import app.analytics.ConfigManager;
import app.analytics.ConfigSettings;
import app.dialog.rating.RateAppDialogController;
import app.access.AccessManager;

import com.pelnenix.math.base.BaseActivityMembersInjector;
import com.pelnenix.math.utils.storage.BundleStore;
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

/**
 * The fourteen providers are kept in constructor order. Each one is used once per injectMembers
 * call, except userServiceProvider, which is used twice.
 */
public final class SBSActivity_MembersInjector implements MembersInjector<SBSActivity> {

    private final Provider<AppLifeCycle> appLifeCycleProvider;

    private final Provider<EventListAnalytics> analyticsProvider;

    private final Provider<EventBus> eventBusProvider;

    private final Provider<UserService> userServiceProvider;

    private final Provider<ConfigManager> configManagerProvider;

    private final Provider<ConfigSettings> configProvider;

    private final Provider<AuthAnalytics> sdkAnalyticsProvider;

    private final Provider<RateAppDialogController> eventTrackerProvider;

    private final Provider<IAPResultNotifier> iapProvider;

    /**
     * Despite its name, this provider supplies the AccessManager that ends up in
     * SBSActivity.sbsGate.
     */
    private final Provider<AccessManager> dialogPresenterProvider;

    private final Provider<SbsAnalytics> sbsAnalyticsProvider;

    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<LocalRateUsManager> rateUsManagerProvider;

    private final Provider<BundleStore> bundleStoreProvider;

    /**
     * Only stores the providers. No instance is requested until injectMembers runs.
     */
    public SBSActivity_MembersInjector(Provider<AppLifeCycle> appLifeCycleProvider, Provider<EventListAnalytics> analyticsProvider, Provider<EventBus> eventBusProvider, Provider<UserService> userServiceProvider, Provider<ConfigManager> configManagerProvider, Provider<ConfigSettings> configProvider, Provider<AuthAnalytics> sdkAnalyticsProvider, Provider<RateAppDialogController> eventTrackerProvider, Provider<IAPResultNotifier> iapProvider, Provider<AccessManager> dialogPresenterProvider, Provider<SbsAnalytics> sbsAnalyticsProvider, Provider<SharedPreferences> preferencesProvider, Provider<LocalRateUsManager> rateUsManagerProvider, Provider<BundleStore> bundleStoreProvider) {

        this.appLifeCycleProvider = appLifeCycleProvider;
        this.analyticsProvider = analyticsProvider;
        this.eventBusProvider = eventBusProvider;
        this.userServiceProvider = userServiceProvider;
        this.configManagerProvider = configManagerProvider;
        this.configProvider = configProvider;
        this.sdkAnalyticsProvider = sdkAnalyticsProvider;
        this.eventTrackerProvider = eventTrackerProvider;
        this.iapProvider = iapProvider;
        this.dialogPresenterProvider = dialogPresenterProvider;
        this.sbsAnalyticsProvider = sbsAnalyticsProvider;
        this.preferencesProvider = preferencesProvider;
        this.rateUsManagerProvider = rateUsManagerProvider;
        this.bundleStoreProvider = bundleStoreProvider;
    }

    /**
     * Static entry point that takes the same fourteen providers in the same order as the
     * constructor.
     */
    public static MembersInjector<SBSActivity> create(Provider<AppLifeCycle> appLifeCycleProvider, Provider<EventListAnalytics> analyticsProvider, Provider<EventBus> eventBusProvider, Provider<UserService> userServiceProvider, Provider<ConfigManager> configManagerProvider, Provider<ConfigSettings> configProvider, Provider<AuthAnalytics> sdkAnalyticsProvider, Provider<RateAppDialogController> eventTrackerProvider, Provider<IAPResultNotifier> iapProvider, Provider<AccessManager> dialogPresenterProvider, Provider<SbsAnalytics> sbsAnalyticsProvider, Provider<SharedPreferences> preferencesProvider, Provider<LocalRateUsManager> rateUsManagerProvider, Provider<BundleStore> bundleStoreProvider) {

        return new SBSActivity_MembersInjector(appLifeCycleProvider, analyticsProvider, eventBusProvider, userServiceProvider, configManagerProvider, configProvider, sdkAnalyticsProvider, eventTrackerProvider, iapProvider, dialogPresenterProvider, sbsAnalyticsProvider, preferencesProvider, rateUsManagerProvider, bundleStoreProvider);
    }

    @Override
    public void injectMembers(SBSActivity instance) {

        // The two SDK-level injectors each receive the user service, from two separate get()
        // calls.
        PelnenixActivityInjector.injectAppLifeCycle(instance, this.appLifeCycleProvider.get());
        PelnenixActivityInjector.injectPageTrackAnalytics(instance, this.analyticsProvider.get());
        PelnenixActivityInjector.injectEventBus(instance, this.eventBusProvider.get());
        PelnenixActivityInjector.injectUserService(instance, this.userServiceProvider.get());
        PelnenixActivityInjector.injectFoundationConfiguration(instance, this.configManagerProvider.get());
        PelnenixActivityInjector.injectAppBuildConfig(instance, this.configProvider.get());
        BasePelnenixSdkAppActivityInjector.injectUserService(instance, this.userServiceProvider.get());
        BasePelnenixSdkAppActivityInjector.injectAnalytics(instance, this.sdkAnalyticsProvider.get());
        BasePelnenixSdkAppActivityInjector.injectRateAppDialogController(instance, this.eventTrackerProvider.get());
        // Base-activity members are set before the activity's own fields, going from the most
        // general layer to the most specific.
        BaseActivityMembersInjector.injectIapManager(instance, this.iapProvider.get());
        setDialogPresenter(instance, this.dialogPresenterProvider.get());
        setAnalytics(instance, this.sbsAnalyticsProvider.get());
        setPreferences(instance, this.preferencesProvider.get());
        setRateUsManager(instance, this.rateUsManagerProvider.get());
        setBundleStore(instance, this.bundleStoreProvider.get());
    }

    /**
     * Assigns the package-private sbsGate field directly, which works because this injector is in
     * the same package as the activity.
     */
    public static void setDialogPresenter(SBSActivity instance,
                                          AccessManager dialogPresenter) {
        instance.sbsGate = dialogPresenter;
    }

    public static void setAnalytics(SBSActivity instance, SbsAnalytics analytics) {
        instance.analytics = analytics;
    }

    public static void setPreferences(SBSActivity instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void setRateUsManager(SBSActivity instance, LocalRateUsManager rateUsManager) {
        instance.rateUsManager = rateUsManager;
    }

    public static void setBundleStore(SBSActivity instance, BundleStore bundleStore) {
        instance.bundleStore = bundleStore;
    }
}
