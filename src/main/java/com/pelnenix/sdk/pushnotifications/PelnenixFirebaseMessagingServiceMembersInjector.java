/*
 * Fills the five @Inject fields of a PelnenixFirebaseMessagingService from Dagger providers.
 * injectMembers asks each provider for a value in a fixed order. It hands each value to the
 * matching static inject method, which writes the field directly. The static methods can also be
 * called on their own to set a single field. The fields are package-private, so this class must
 * stay in the same package as the service.
 */
package com.pelnenix.sdk.pushnotifications;

import app.analytics.ConfigManager;

import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.pushnotifications.registration.state.RegistrationStateManager;
import com.pelnenix.sdk.pushnotifications.serverconfig.ServerConfigRegistry;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Every injectMembers call queries each provider again, so whether services share instances
 * depends on the providers' scope, not on this class.
 */
public final class PelnenixFirebaseMessagingServiceMembersInjector implements MembersInjector<PelnenixFirebaseMessagingService> {
    private final Provider<ServerConfigRegistry> serverConfigRegistryProvider;

    private final Provider<PushAnalyticsTracker> analyticsTrackerProvider;

    private final Provider<RegistrationStateManager> registrationStoreProvider;

    private final Provider<UserService> userServiceProvider;

    private final Provider<ConfigManager> appSettingsProvider;

    /**
     * Only keeps the providers; nothing is requested from them until injectMembers runs.
     */
    public PelnenixFirebaseMessagingServiceMembersInjector(
            Provider<ServerConfigRegistry> serverConfigRegistryProvider,
            Provider<PushAnalyticsTracker> analyticsTrackerProvider,
            Provider<RegistrationStateManager> registrationStoreProvider,
            Provider<UserService> userServiceProvider,
            Provider<ConfigManager> appSettingsProvider) {
        this.serverConfigRegistryProvider = serverConfigRegistryProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.registrationStoreProvider = registrationStoreProvider;
        this.userServiceProvider = userServiceProvider;
        this.appSettingsProvider = appSettingsProvider;
    }

    /**
     * Static entry point with the same effect as the constructor.
     */
    public static MembersInjector<PelnenixFirebaseMessagingService> create(
            Provider<ServerConfigRegistry> serverConfigRegistryProvider,
            Provider<PushAnalyticsTracker> analyticsTrackerProvider,
            Provider<RegistrationStateManager> registrationStoreProvider,
            Provider<UserService> userServiceProvider,
            Provider<ConfigManager> appSettingsProvider) {
        return new PelnenixFirebaseMessagingServiceMembersInjector(serverConfigRegistryProvider, analyticsTrackerProvider, registrationStoreProvider, userServiceProvider, appSettingsProvider);
    }

    @Override
    public void injectMembers(PelnenixFirebaseMessagingService instance) {
        // Providers are read in this order. If one throws, the fields before it are already
        // assigned and those after it stay unset.
        injectServerConfigRegistry(instance, serverConfigRegistryProvider.get());
        injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
        injectRegistrationStore(instance, registrationStoreProvider.get());
        injectUserService(instance, userServiceProvider.get());
        injectAppSettings(instance, appSettingsProvider.get());
    }

    /**
     * Assigns the value directly with no null check, so a null argument leaves the service with a
     * null registry.
     */
    public static void injectServerConfigRegistry(
            PelnenixFirebaseMessagingService instance, ServerConfigRegistry serverConfigRegistry) {
        instance.serverConfigRegistry = serverConfigRegistry;
    }

    public static void injectAnalyticsTracker(
            PelnenixFirebaseMessagingService instance, PushAnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    public static void injectRegistrationStore(
            PelnenixFirebaseMessagingService instance, RegistrationStateManager registrationStore) {
        instance.registrationStore = registrationStore;
    }

    public static void injectUserService(
            PelnenixFirebaseMessagingService instance, UserService userService) {
        instance.userService = userService;
    }

    public static void injectAppSettings(
            PelnenixFirebaseMessagingService instance, ConfigManager appSettings) {
        instance.appSettings = appSettings;
    }
}
