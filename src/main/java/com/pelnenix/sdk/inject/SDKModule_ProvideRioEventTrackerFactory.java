/*
 * Supplies a RioEventTracker for injection by passing the Context from appContextProvider to
 * SDKModule.provideRioEventTracker. get() goes through provideInstance, which resolves the
 * Context, and then proxyProvideRioEventTracker, which calls the module and turns a null result
 * into a NullPointerException with the message shown.
 */
package com.pelnenix.sdk.inject;

import android.content.Context;

import com.pelnenix.rio.RioEventTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SDKModule_ProvideRioEventTrackerFactory implements Factory<RioEventTracker> {
    private final SDKModule module;
    private final Provider<Context> appContextProvider;

    public SDKModule_ProvideRioEventTrackerFactory(SDKModule module, Provider<Context> appContextProvider) {
        this.module = module;
        this.appContextProvider = appContextProvider;
    }

    @Override // javax.inject.Provider
    public RioEventTracker get() {
        // Nothing is cached here: each get() resolves the Context again and calls the module
        // method anew.
        return provideInstance(this.module, this.appContextProvider);
    }

    public static SDKModule_ProvideRioEventTrackerFactory create(SDKModule module, Provider<Context> provider) {
        return new SDKModule_ProvideRioEventTrackerFactory(module, provider);
    }

    public static RioEventTracker provideInstance(SDKModule module, Provider<Context> provider) {
        return proxyProvideRioEventTracker(module, provider.get());
    }

    public static RioEventTracker proxyProvideRioEventTracker(SDKModule module, Context context) {
        return Preconditions.checkNotNull(module.provideRioEventTracker(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
