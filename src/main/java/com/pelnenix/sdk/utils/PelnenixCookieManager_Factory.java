/*
 * Builds PelnenixCookieManager from providers of Context and ConfigManager. get() and
 * provideInstance() take a value from each provider. create() wraps the providers, and
 * newPelnenixCookieManager() takes instances the caller already holds.
 */
package com.pelnenix.sdk.utils;

import android.content.Context;

import app.analytics.ConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * No caching here: each get() builds a new PelnenixCookieManager from the two providers.
 */
public final class PelnenixCookieManager_Factory implements Factory<PelnenixCookieManager> {

    /**
     * Asked once for each manager that is built.
     */
    private final Provider<Context> contextProvider;

    private final Provider<ConfigManager> foundationConfigurationProvider;

    public PelnenixCookieManager_Factory(Provider<Context> contextProvider, Provider<ConfigManager> foundationConfigurationProvider) {
        this.contextProvider = contextProvider;
        this.foundationConfigurationProvider = foundationConfigurationProvider;
    }

    @Override
    public PelnenixCookieManager get() {
        return provideInstance(contextProvider, foundationConfigurationProvider);
    }

    public static PelnenixCookieManager_Factory create(Provider<Context> contextProvider, Provider<ConfigManager> foundationConfigurationProvider) {
        return new PelnenixCookieManager_Factory(contextProvider, foundationConfigurationProvider);
    }

    public static PelnenixCookieManager provideInstance(Provider<Context> contextProvider, Provider<ConfigManager> foundationConfigurationProvider) {
        // The manager keeps both values and uses the ConfigManager later to find the cookie domain
        // in removeCookie(String).
        return new PelnenixCookieManager(contextProvider.get(), foundationConfigurationProvider.get());
    }

    /**
     * For callers that already hold the context and configuration.
     */
    public static PelnenixCookieManager newPelnenixCookieManager(Context context, ConfigManager foundationConfiguration) {
        return new PelnenixCookieManager(context, foundationConfiguration);
    }
}
