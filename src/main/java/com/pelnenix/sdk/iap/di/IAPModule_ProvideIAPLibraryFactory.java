package com.pelnenix.sdk.iap.di;

import android.content.Context;

import app.lib.iap.IAPLibrary;
import app.lib.iap.network.IAPAPI;

import com.pelnenix.sdk.iap.IAPLibraryCallbacks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds IAPLibrary from a Context, the IAPAPI backend and the library callbacks, each taken from
 * its provider.
 */
public final class IAPModule_ProvideIAPLibraryFactory implements Factory<IAPLibrary> {
    private final IAPModule module;
    private final Provider<Context> contextProvider;
    private final Provider<IAPAPI> backendProvider;
    private final Provider<IAPLibraryCallbacks> callbackProvider;

    public IAPModule_ProvideIAPLibraryFactory(IAPModule module, Provider<Context> contextProvider, Provider<IAPAPI> backendProvider, Provider<IAPLibraryCallbacks> callbackProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.backendProvider = backendProvider;
        this.callbackProvider = callbackProvider;
    }

    public static IAPModule_ProvideIAPLibraryFactory create(IAPModule module, Provider<Context> contextProvider, Provider<IAPAPI> backendProvider, Provider<IAPLibraryCallbacks> callbackProvider) {
        return new IAPModule_ProvideIAPLibraryFactory(module, contextProvider, backendProvider, callbackProvider);
    }

    public static IAPLibrary createInstance(IAPModule module, Provider<Context> contextProvider, Provider<IAPAPI> backendProvider, Provider<IAPLibraryCallbacks> callbackProvider) {
        return proxyProvideIAPLibrary(module, contextProvider.get(), backendProvider.get(), callbackProvider.get());
    }

    public static IAPLibrary proxyProvideIAPLibrary(IAPModule instance, Context context, IAPAPI backend, IAPLibraryCallbacks callback) {
        // A null IAPLibrary from the module throws NullPointerException here rather than reaching
        // callers.
        return Preconditions.checkNotNull(instance.provideIAPLibrary(context, backend, callback), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public IAPLibrary get() {
        // Each get() calls provideIAPLibrary again.
        return createInstance(this.module, this.contextProvider, this.backendProvider, this.callbackProvider);
    }
}
