/*
 * Creates a FacebookAuthManager directly from a Context, a ConfigManager and an EventBus, with no
 * AuthModule involved. get forwards the three stored providers to provideWithProviders, which
 * resolves each once and calls the constructor. Since a constructor cannot return null, there is
 * no null check here, unlike the module-backed factories.
 */
package com.pelnenix.sdk.auth;

import android.content.Context;

import app.analytics.ConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ContextBusFactory implements Factory<FacebookAuthManager> {
    private final Provider<Context> contextProvider;

    private final Provider<ConfigManager> configManagerProvider;

    private final Provider<EventBus> busProvider;

    public ContextBusFactory(Provider<Context> contextProvider,
                                  Provider<ConfigManager> configManagerProvider,
                                  Provider<EventBus> busProvider) {
        this.contextProvider = contextProvider;
        this.configManagerProvider = configManagerProvider;
        this.busProvider = busProvider;
    }

    @Override
    public FacebookAuthManager get() {
        return provideWithProviders(contextProvider, configManagerProvider, busProvider);
    }

    public static ContextBusFactory create(Provider<Context> contextProvider,
                                                                   Provider<ConfigManager> configManagerProvider,
                                                                   Provider<EventBus> busProvider) {
        return new ContextBusFactory(contextProvider, configManagerProvider, busProvider);
    }

    public static FacebookAuthManager provideWithProviders(Provider<Context> contextProvider,
                                                               Provider<ConfigManager> configManagerProvider,
                                                               Provider<EventBus> busProvider) {
        // Builds the object itself rather than delegating to provideInstance; both paths call the
        // same constructor with the same argument order, so a change to that constructor must be
        // made in both.
        return new FacebookAuthManager(contextProvider.get(), configManagerProvider.get(), busProvider.get());
    }

    /**
     * For callers that already hold the three instances; each call yields a new manager.
     */
    public static FacebookAuthManager provideInstance(Context context, ConfigManager configManager, EventBus bus) {
        return new FacebookAuthManager(context, configManager, bus);
    }
}
