/*
 * A Dagger Factory for IAPApi. get() goes through createInstance, which takes a BFFAdapter from
 * its provider on each call and hands it to proxyProvideIAPApi, where IAPModule.provideIAPApi
 * builds the backend. The static create and createInstance methods let the graph build the
 * factory, or an instance, without calling the constructor.
 */
package com.pelnenix.sdk.iap.di;

import app.iap.network.IAPApi;

import com.pelnenix.sdk.network.bff.BFFAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the IAPApi backend that the IAP library takes, through IAPModule.provideIAPApi and a
 * BFFAdapter.
 */
public final class IAPModule_ProvideIAPApiFactory implements Factory<IAPApi> {
    private final IAPModule module;
    private final Provider<BFFAdapter> bffAdapterProvider;

    public IAPModule_ProvideIAPApiFactory(IAPModule module, Provider<BFFAdapter> bffAdapterProvider) {
        this.module = module;
        this.bffAdapterProvider = bffAdapterProvider;
    }

    public static IAPModule_ProvideIAPApiFactory create(IAPModule module, Provider<BFFAdapter> bffAdapterProvider) {
        return new IAPModule_ProvideIAPApiFactory(module, bffAdapterProvider);
    }

    public static IAPApi createInstance(IAPModule module, Provider<BFFAdapter> bffAdapterProvider) {
        // An adapter is fetched on every call; whether it is shared depends on how its provider is
        // scoped.
        return proxyProvideIAPApi(module, bffAdapterProvider.get());
    }

    public static IAPApi proxyProvideIAPApi(IAPModule instance, BFFAdapter bffAdapter) {
        // A null backend from the module throws NullPointerException instead of being injected.
        return Preconditions.checkNotNull(instance.provideIAPApi(bffAdapter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public IAPApi get() {
        return createInstance(this.module, this.bffAdapterProvider);
    }
}
