/*
 * Dagger factory that turns an IAPModule and three providers into a PelnenixIAP. create only
 * stores the module and providers; each get() goes through createInstance, which pulls a Context,
 * an IAPApi and the callbacks from the providers, and then through proxyProvidePelnenixIAP, which
 * calls the module's providePelnenixIAP and rejects a null result. The factory keeps no instance,
 * so whether callers share one client depends on how the providers and the graph scope it.
 */
package com.pelnenix.sdk.iap.di;

import android.content.Context;

import app.iap.PelnenixIAP;
import app.iap.network.IAPApi;

import com.pelnenix.sdk.iap.IAPLibraryCallbacks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds PelnenixIAP from a Context, the IAPApi backend and the library callbacks, each taken from
 * its provider.
 */
public final class IAPModule_ProvideIAPClientFactory implements Factory<PelnenixIAP> {
    private final IAPModule module;
    private final Provider<Context> contextProvider;
    private final Provider<IAPApi> backendProvider;
    private final Provider<IAPLibraryCallbacks> callbackProvider;

    public IAPModule_ProvideIAPClientFactory(IAPModule module, Provider<Context> contextProvider, Provider<IAPApi> backendProvider, Provider<IAPLibraryCallbacks> callbackProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.backendProvider = backendProvider;
        this.callbackProvider = callbackProvider;
    }

    /**
     * The generated component calls this static entry; it only wraps the arguments, and nothing is
     * resolved until get().
     */
    public static IAPModule_ProvideIAPClientFactory create(IAPModule module, Provider<Context> contextProvider, Provider<IAPApi> backendProvider, Provider<IAPLibraryCallbacks> callbackProvider) {
        return new IAPModule_ProvideIAPClientFactory(module, contextProvider, backendProvider, callbackProvider);
    }

    public static PelnenixIAP createInstance(IAPModule module, Provider<Context> contextProvider, Provider<IAPApi> backendProvider, Provider<IAPLibraryCallbacks> callbackProvider) {
        // The providers are read in the order Context, IAPApi, callbacks, once on every call.
        return proxyProvidePelnenixIAP(module, contextProvider.get(), backendProvider.get(), callbackProvider.get());
    }

    public static PelnenixIAP proxyProvidePelnenixIAP(IAPModule instance, Context context, IAPApi backend, IAPLibraryCallbacks callback) {
        // A null PelnenixIAP from the module throws NullPointerException here rather than reaching
        // callers.
        return Preconditions.checkNotNull(instance.providePelnenixIAP(context, backend, callback), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PelnenixIAP get() {
        // Each get() calls providePelnenixIAP again.
        return createInstance(this.module, this.contextProvider, this.backendProvider, this.callbackProvider);
    }
}
