/*
 * Builds AppSessionManager from providers of SharedPreferences and ConfigManager. get() and
 * provideInstance() take a value from each provider and call the constructor. create() only wraps
 * the providers, and newAppSessionManager() takes ready-made instances.
 */
package com.pelnenix.sdk.utils;

import android.content.SharedPreferences;

import app.analytics.ConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppSessionManager_Factory implements Factory<AppSessionManager> {

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    private final Provider<ConfigManager> appConfigProvider;

    public AppSessionManager_Factory(Provider<SharedPreferences> sharedPreferencesProvider, Provider<ConfigManager> appConfigProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.appConfigProvider = appConfigProvider;
    }

    @Override
    public AppSessionManager get() {
        return provideInstance(sharedPreferencesProvider, appConfigProvider);
    }

    public static AppSessionManager_Factory create(Provider<SharedPreferences> sharedPreferencesProvider, Provider<ConfigManager> appConfigProvider) {
        return new AppSessionManager_Factory(sharedPreferencesProvider, appConfigProvider);
    }

    public static AppSessionManager provideInstance(Provider<SharedPreferences> sharedPreferencesProvider, Provider<ConfigManager> appConfigProvider) {
        // Each construction runs the launch check straight away, so it reads and may write the
        // stored version preferences.
        return new AppSessionManager(sharedPreferencesProvider.get(), appConfigProvider.get());
    }

    /**
     * Skips the providers and builds directly from instances the caller already holds.
     */
    public static AppSessionManager newAppSessionManager(SharedPreferences sharedPrefs, ConfigManager appConfig) {
        return new AppSessionManager(sharedPrefs, appConfig);
    }
}
