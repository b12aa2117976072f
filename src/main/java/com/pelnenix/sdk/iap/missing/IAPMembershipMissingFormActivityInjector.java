/*
 * Fills an IAPMembershipMissingFormActivity through five providers: event analytics, UserService,
 * ConfigManager, ConfigSettings and EventBus. The first five injections reuse
 * PelnenixActivityV2Injector's static helpers for the base-class fields; the last sets the
 * activity's own appConfig.
 */
package com.pelnenix.sdk.iap.missing;

import app.analytics.ConfigManager;
import app.analytics.ConfigSettings;

import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.foundations.PelnenixActivityV2Injector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills the PelnenixActivityV2 fields through PelnenixActivityV2Injector first, then the activity's own
 * appConfig.
 */
public final class IAPMembershipMissingFormActivityInjector implements MembersInjector<IAPMembershipMissingFormActivity> {
    private final Provider<EventListAnalytics> eventTrackerProvider;
    private final Provider<UserService> userServiceProvider;
    private final Provider<ConfigManager> appConfigProvider;
    /**
     * Despite its name, this provider supplies ConfigSettings, which goes to the base class's
     * app-build config.
     */
    private final Provider<ConfigSettings> sessionManagerProvider;
    private final Provider<EventBus> eventBusProvider;

    public IAPMembershipMissingFormActivityInjector(Provider<EventListAnalytics> eventTrackerProvider, Provider<UserService> userServiceProvider, Provider<ConfigManager> appConfigProvider, Provider<ConfigSettings> sessionManagerProvider, Provider<EventBus> eventBusProvider) {
        this.eventTrackerProvider = eventTrackerProvider;
        this.userServiceProvider = userServiceProvider;
        this.appConfigProvider = appConfigProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.eventBusProvider = eventBusProvider;
    }

    public static MembersInjector<IAPMembershipMissingFormActivity> create(Provider<EventListAnalytics> eventTrackerProvider, Provider<UserService> userServiceProvider, Provider<ConfigManager> appConfigProvider, Provider<ConfigSettings> sessionManagerProvider, Provider<EventBus> eventBusProvider) {
        return new IAPMembershipMissingFormActivityInjector(eventTrackerProvider, userServiceProvider, appConfigProvider, sessionManagerProvider, eventBusProvider);
    }

    @Override
    public void injectMembers(IAPMembershipMissingFormActivity instance) {
        PelnenixActivityV2Injector.injectPageTrackAnalytics(instance, this.eventTrackerProvider.get());
        PelnenixActivityV2Injector.injectUserService(instance, this.userServiceProvider.get());
        // appConfigProvider.get() is called here and again for appConfig below; whether both
        // fields receive the same ConfigManager depends on how that provider is bound.
        PelnenixActivityV2Injector.injectFoundationConfiguration(instance, this.appConfigProvider.get());
        PelnenixActivityV2Injector.injectAppBuildConfig(instance, this.sessionManagerProvider.get());
        PelnenixActivityV2Injector.injectEventBus(instance, this.eventBusProvider.get());
        injectAppConfig(instance, this.appConfigProvider.get());
    }

    /**
     * Writes the package-visible field directly, which works because this class shares the
     * activity's package.
     */
    public static void injectAppConfig(IAPMembershipMissingFormActivity instance, ConfigManager appConfig) {
        instance.appConfig = appConfig;
    }
}
