/*
 * Injects dependencies into an already constructed ForgotPasswordActivity from eight stored
 * providers. injectMembers resolves each provider once per call and writes the results in a fixed
 * order, base-class fields via PelnenixActivityInjector before the activity's own authServices and
 * analyticsTracker fields. The two static inject helpers let those own fields be set without
 * building an injector.
 */
package com.pelnenix.sdk.auth;

import app.analytics.ConfigManager;
import app.analytics.ConfigSettings;

import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.analytics.SocialAuthAnalytics;
import com.pelnenix.sdk.auth.api.AuthServices;
import com.pelnenix.sdk.foundations.AppLifeCycle;
import com.pelnenix.sdk.foundations.PelnenixActivityInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills the injectable fields of a ForgotPasswordActivity. Six inherited fields go through
 * PelnenixActivityInjector, then the two declared on the activity itself are set.
 */
public final class ForgotPasswordActivityMembersInjector implements MembersInjector<ForgotPasswordActivity> {
    private final Provider<AppLifeCycle> appLifeCycleProvider;

    private final Provider<EventListAnalytics> analyticsProvider;

    private final Provider<EventBus> busProvider;

    private final Provider<UserService> userServiceProvider;

    /**
     * Its ConfigManager ends up in the base field set by injectFoundationConfiguration.
     */
    private final Provider<ConfigManager> preferencesProvider;

    /**
     * Its ConfigSettings is passed to injectAppBuildConfig.
     */
    private final Provider<ConfigSettings> settingsProvider;

    private final Provider<AuthServices> authServicesProvider;

    /**
     * Supplies the SocialAuthAnalytics that injectAnalyticsQueue stores in the activity's
     * analyticsTracker field.
     */
    private final Provider<SocialAuthAnalytics> analyticsQueueProvider;

    /**
     * Stores providers only; nothing is resolved until injectMembers runs, so one injector can
     * serve many activity instances.
     */
    public ForgotPasswordActivityMembersInjector(Provider<AppLifeCycle> appLifeCycleProvider,
                                                      Provider<EventListAnalytics> analyticsProvider,
                                                      Provider<EventBus> busProvider,
                                                      Provider<UserService> userServiceProvider,
                                                      Provider<ConfigManager> preferencesProvider,
                                                      Provider<ConfigSettings> settingsProvider,
                                                      Provider<AuthServices> authServicesProvider,
                                                      Provider<SocialAuthAnalytics> analyticsQueueProvider) {
        this.appLifeCycleProvider = appLifeCycleProvider;
        this.analyticsProvider = analyticsProvider;
        this.busProvider = busProvider;
        this.userServiceProvider = userServiceProvider;
        this.preferencesProvider = preferencesProvider;
        this.settingsProvider = settingsProvider;
        this.authServicesProvider = authServicesProvider;
        this.analyticsQueueProvider = analyticsQueueProvider;
    }

    @Override
    public void injectMembers(ForgotPasswordActivity instance) {
        // Fields are overwritten on each call and every provider is asked again, so injecting the
        // same activity twice can replace earlier objects with new ones, depending on provider
        // scoping.
        PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycleProvider.get());
        PelnenixActivityInjector.injectPageTrackAnalytics(instance, analyticsProvider.get());
        PelnenixActivityInjector.injectEventBus(instance, busProvider.get());
        PelnenixActivityInjector.injectUserService(instance, userServiceProvider.get());
        PelnenixActivityInjector.injectFoundationConfiguration(instance, preferencesProvider.get());
        PelnenixActivityInjector.injectAppBuildConfig(instance, settingsProvider.get());
        injectAuthServices(instance, authServicesProvider.get());
        injectAnalyticsQueue(instance, analyticsQueueProvider.get());
    }

    /**
     * Returns a new injector typed as the MembersInjector interface, so callers do not depend on
     * this class.
     */
    public static MembersInjector<ForgotPasswordActivity> create(Provider<AppLifeCycle> appLifeCycleProvider,
                                                                                         Provider<EventListAnalytics> analyticsProvider,
                                                                                         Provider<EventBus> busProvider,
                                                                                         Provider<UserService> userServiceProvider,
                                                                                         Provider<ConfigManager> preferencesProvider,
                                                                                         Provider<ConfigSettings> settingsProvider,
                                                                                         Provider<AuthServices> authServicesProvider,
                                                                                         Provider<SocialAuthAnalytics> analyticsQueueProvider) {
        return new ForgotPasswordActivityMembersInjector(appLifeCycleProvider, analyticsProvider, busProvider, userServiceProvider, preferencesProvider, settingsProvider, authServicesProvider, analyticsQueueProvider);
    }

    public static void injectAuthServices(ForgotPasswordActivity instance, AuthServices authServices) {
        // Assigns the field directly, which requires authServices on ForgotPasswordActivity to
        // stay non-private and visible from this package; no null check is made.
        instance.authServices = authServices;
    }

    public static void injectAnalyticsQueue(ForgotPasswordActivity instance, SocialAuthAnalytics analyticsTracker) {
        // The value lands in analyticsTracker, not in a field named after this method; making that
        // field private or renaming it breaks this line.
        instance.analyticsTracker = analyticsTracker;
    }
}
