/*
 * Dagger factory that yields the BFFAdapter from NetworkModule: get passes the module and
 * PelnenixAPIClient provider to provideInstance, which resolves the client and hands it to
 * proxyProvideBFFAdapter, where the module builds the adapter and a null result is rejected.
 */
package com.pelnenix.sdk.network;

import com.pelnenix.sdk.network.bff.BFFAdapter;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideBFFAdapterFactory implements Factory<BFFAdapter> {
    private final NetworkModule module;
    private final Provider<PelnenixAPIClient> apiClientProvider;

    public NetworkModule_ProvideBFFAdapterFactory(NetworkModule module, Provider<PelnenixAPIClient> apiClientProvider) {
        this.module = module;
        this.apiClientProvider = apiClientProvider;
    }

    @Override
    public BFFAdapter get() {
        // This class keeps no instance, so each get resolves a client and builds a new adapter.
        return provideInstance(module, apiClientProvider);
    }

    public static NetworkModule_ProvideBFFAdapterFactory create(NetworkModule module, Provider<PelnenixAPIClient> apiClientProvider) {
        return new NetworkModule_ProvideBFFAdapterFactory(module, apiClientProvider);
    }

    public static BFFAdapter provideInstance(NetworkModule module, Provider<PelnenixAPIClient> apiClientProvider) {
        return proxyProvideBFFAdapter(module, apiClientProvider.get());
    }

    public static BFFAdapter proxyProvideBFFAdapter(NetworkModule module, PelnenixAPIClient apiClient) {
        // checkNotNull throws NullPointerException with this message if provideBFFAdapter returns
        // null.
        return Preconditions.checkNotNull(
                module.provideBFFAdapter(apiClient),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }
}
