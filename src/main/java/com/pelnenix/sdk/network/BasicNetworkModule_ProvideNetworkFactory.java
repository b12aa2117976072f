/*
 * Dagger factory that yields a Volley Network: get passes the stored module and ConfigManager
 * provider to provideInstance, which resolves the config and hands it to proxyProvideNetwork,
 * where the module builds the Network and a null result is rejected.
 */
package com.pelnenix.sdk.network;

import app.analytics.ConfigManager;

import com.android.volley.Network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BasicNetworkModule_ProvideNetworkFactory implements Factory<Network> {
    private final BasicNetworkModule module;
    private final Provider<ConfigManager> configProvider;

    public BasicNetworkModule_ProvideNetworkFactory(BasicNetworkModule module, Provider<ConfigManager> configProvider) {
        this.module = module;
        this.configProvider = configProvider;
    }

    @Override
    public Network get() {
        // Nothing is cached here, so each get asks the provider again and builds a new Network.
        return provideInstance(module, configProvider);
    }

    public static BasicNetworkModule_ProvideNetworkFactory create(BasicNetworkModule module, Provider<ConfigManager> configProvider) {
        return new BasicNetworkModule_ProvideNetworkFactory(module, configProvider);
    }

    public static Network provideInstance(BasicNetworkModule module, Provider<ConfigManager> configProvider) {
        return proxyProvideNetwork(module, configProvider.get());
    }

    public static Network proxyProvideNetwork(BasicNetworkModule module, ConfigManager config) {
        // checkNotNull throws NullPointerException with this message if provideNetwork returns
        // null.
        return Preconditions.checkNotNull(
                module.provideNetwork(config),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }
}
