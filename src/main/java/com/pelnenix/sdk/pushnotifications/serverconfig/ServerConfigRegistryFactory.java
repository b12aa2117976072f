package com.pelnenix.sdk.pushnotifications.serverconfig;

import app.analytics.ConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new ServerConfigRegistry with the current ConfigManager; the factory keeps
 * no instance, so any singleton reuse comes from the component holding it.
 */
public final class ServerConfigRegistryFactory implements Factory<ServerConfigRegistry> {
    private final Provider<ConfigManager> registryProvider;

    public ServerConfigRegistryFactory(Provider<ConfigManager> registryProvider) {
        this.registryProvider = registryProvider;
    }

    @Override
    public ServerConfigRegistry get() {
        return provideInstance(registryProvider);
    }

    public static ServerConfigRegistryFactory create(
            Provider<ConfigManager> registryProvider) {
        return new ServerConfigRegistryFactory(registryProvider);
    }

    public static ServerConfigRegistry provideInstance(
            Provider<ConfigManager> registryProvider) {
        return new ServerConfigRegistry(registryProvider.get());
    }

    public static ServerConfigRegistry newInstance(ConfigManager registry) {
        return new ServerConfigRegistry(registry);
    }
}
