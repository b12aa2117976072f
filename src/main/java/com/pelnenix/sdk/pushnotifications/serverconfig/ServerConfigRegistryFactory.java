/*
 * Builds ServerConfigRegistry instances for Dagger from a ConfigManager provider.
 */
package com.pelnenix.sdk.pushnotifications.serverconfig;

import app.analytics.ConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServerConfigRegistryFactory implements Factory<ServerConfigRegistry> {
    private final Provider<ConfigManager> configManagerProvider;

    public ServerConfigRegistryFactory(Provider<ConfigManager> configManagerProvider) {
        this.configManagerProvider = configManagerProvider;
    }

    /**
     * Each call creates a new registry that reads the push flag at that moment. One shared
     * instance needs scoping applied around this factory.
     */
    @Override
    public ServerConfigRegistry get() {
        return provideInstance(configManagerProvider);
    }

    public static ServerConfigRegistryFactory create(
            Provider<ConfigManager> configManagerProvider) {
        return new ServerConfigRegistryFactory(configManagerProvider);
    }

    public static ServerConfigRegistry provideInstance(
            Provider<ConfigManager> configManagerProvider) {
        return new ServerConfigRegistry(configManagerProvider.get());
    }

    public static ServerConfigRegistry newInstance(ConfigManager configManager) {
        return new ServerConfigRegistry(configManager);
    }
}
