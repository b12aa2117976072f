/*
 * Supplies SharedPreferences for injection. get() hands off to provideInstance, which takes a
 * Context from appContextProvider and passes it to proxyProvideSharedPreferences. That method asks
 * SDKModule.provideSharedPreferences for the instance and throws a NullPointerException with the
 * given message when the module returns null.
 */
package com.pelnenix.sdk.inject;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SDKModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
    private final SDKModule module;
    private final Provider<Context> appContextProvider;

    public SDKModule_ProvideSharedPreferencesFactory(SDKModule module, Provider<Context> appContextProvider) {
        this.module = module;
        this.appContextProvider = appContextProvider;
    }

    @Override // javax.inject.Provider
    public SharedPreferences get() {
        // Each call reaches the module again with a freshly resolved Context; this factory keeps
        // no instance of its own.
        return provideInstance(this.module, this.appContextProvider);
    }

    public static SDKModule_ProvideSharedPreferencesFactory create(SDKModule module, Provider<Context> provider) {
        return new SDKModule_ProvideSharedPreferencesFactory(module, provider);
    }

    public static SharedPreferences provideInstance(SDKModule module, Provider<Context> provider) {
        return proxyProvideSharedPreferences(module, provider.get());
    }

    public static SharedPreferences proxyProvideSharedPreferences(SDKModule module, Context context) {
        return Preconditions.checkNotNull(module.provideSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
