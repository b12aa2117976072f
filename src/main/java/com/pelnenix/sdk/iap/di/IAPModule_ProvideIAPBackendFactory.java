package com.pelnenix.sdk.iap.di;

import app.lib.iap.network.IAPAPI;

import com.pelnenix.sdk.network.bff.BFFAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the IAPAPI backend that the IAP library takes, through IAPModule.provideIAPBackend and a
 * BFFAdapter.
 */
public final class IAPModule_ProvideIAPBackendFactory implements Factory<IAPAPI> {
    private final IAPModule module;
    private final Provider<BFFAdapter> bffAdapterProvider;

    public IAPModule_ProvideIAPBackendFactory(IAPModule module, Provider<BFFAdapter> bffAdapterProvider) {
        this.module = module;
        this.bffAdapterProvider = bffAdapterProvider;
    }

    public static IAPModule_ProvideIAPBackendFactory create(IAPModule module, Provider<BFFAdapter> bffAdapterProvider) {
        return new IAPModule_ProvideIAPBackendFactory(module, bffAdapterProvider);
    }

    public static IAPAPI createInstance(IAPModule module, Provider<BFFAdapter> bffAdapterProvider) {
        return proxyProvideIAPBackend(module, bffAdapterProvider.get());
    }

    public static IAPAPI proxyProvideIAPBackend(IAPModule instance, BFFAdapter bffAdapter) {
        // A null backend from the module throws NullPointerException instead of being injected.
        return Preconditions.checkNotNull(instance.provideIAPBackend(bffAdapter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public IAPAPI get() {
        return createInstance(this.module, this.bffAdapterProvider);
    }
}
