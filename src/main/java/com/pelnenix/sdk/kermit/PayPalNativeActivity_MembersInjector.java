/*
 * Holds six providers. On each injectMembers call it takes one value from each provider and passes
 * it, with the activity, to a PelnenixActivityInjector static method. create is a static form of
 * the constructor and takes the same arguments in the same order.
 */
package com.pelnenix.sdk.kermit;

import app.analytics.ConfigManager;
import app.analytics.ConfigSettings;

import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.foundations.AppLifeCycle;
import com.pelnenix.sdk.foundations.PelnenixActivityInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Dagger injector that fills PayPalNativeActivity's inherited PelnenixActivity fields.
 */
public final class PayPalNativeActivity_MembersInjector implements MembersInjector<PayPalNativeActivity> {
    /**
     * Providers are kept rather than their values, so every injectMembers call asks each provider
     * again and may receive a different instance.
     */
    private final Provider<AppLifeCycle> lifeCycleProvider;
    private final Provider<EventListAnalytics> analyticsProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<UserService> userServiceProvider;
    private final Provider<ConfigManager> configStoreProvider;
    private final Provider<ConfigSettings> dataCacheProvider;

    public PayPalNativeActivity_MembersInjector(Provider<AppLifeCycle> lifeCycleProvider, Provider<EventListAnalytics> analyticsProvider, Provider<EventBus> eventBusProvider, Provider<UserService> userServiceProvider, Provider<ConfigManager> configStoreProvider, Provider<ConfigSettings> dataCacheProvider) {
        this.lifeCycleProvider = lifeCycleProvider;
        this.analyticsProvider = analyticsProvider;
        this.eventBusProvider = eventBusProvider;
        this.userServiceProvider = userServiceProvider;
        this.configStoreProvider = configStoreProvider;
        this.dataCacheProvider = dataCacheProvider;
    }

    @Override
    public void injectMembers(PayPalNativeActivity payPalNativeActivity) {
        // Each get() runs once per call, in the order below, and no value is null-checked before
        // it is handed on.
        PelnenixActivityInjector.injectAppLifeCycle(payPalNativeActivity, this.lifeCycleProvider.get());
        PelnenixActivityInjector.injectPageTrackAnalytics(payPalNativeActivity, this.analyticsProvider.get());
        PelnenixActivityInjector.injectEventBus(payPalNativeActivity, this.eventBusProvider.get());
        PelnenixActivityInjector.injectUserService(payPalNativeActivity, this.userServiceProvider.get());
        // The ConfigManager from configStoreProvider goes to injectFoundationConfiguration, and
        // the ConfigSettings from dataCacheProvider goes to injectAppBuildConfig; keep these
        // pairings when editing.
        PelnenixActivityInjector.injectFoundationConfiguration(payPalNativeActivity, this.configStoreProvider.get());
        PelnenixActivityInjector.injectAppBuildConfig(payPalNativeActivity, this.dataCacheProvider.get());
    }

    public static MembersInjector<PayPalNativeActivity> create(Provider<AppLifeCycle> lifeCycleProvider, Provider<EventListAnalytics> analyticsProvider, Provider<EventBus> eventBusProvider, Provider<UserService> userServiceProvider, Provider<ConfigManager> configStoreProvider, Provider<ConfigSettings> dataCacheProvider) {
        return new PayPalNativeActivity_MembersInjector(lifeCycleProvider, analyticsProvider, eventBusProvider, userServiceProvider, configStoreProvider, dataCacheProvider);
    }
}
