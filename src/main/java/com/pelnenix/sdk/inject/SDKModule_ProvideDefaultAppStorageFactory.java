/*
 * Builds the PreferenceStore binding. get() resolves Context and Foundation and calls
 * SDKModule.provideDefaultAppStorage, which creates the store with Foundation's preferences name
 * and a Gson that skips final, transient and static fields. The factory holds no instance, so each
 * get() creates a new store, and the @Singleton single instance relies on caching around this
 * factory.
 */
package com.pelnenix.sdk.inject;

import android.content.Context;

import app.prefs.PreferenceStore;

import com.pelnenix.config.Foundation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SDKModule_ProvideDefaultAppStorageFactory implements Factory<PreferenceStore> {

    private final SDKModule module;

    private final Provider<Context> contextProvider;

    private final Provider<Foundation> foundationProvider;

    public SDKModule_ProvideDefaultAppStorageFactory(SDKModule module,
                                                     Provider<Context> contextProvider, Provider<Foundation> foundationProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.foundationProvider = foundationProvider;
    }

    @SuppressWarnings("RedundantLocalVariable")
    @Override
    public PreferenceStore get() {

        return provideInstance(module, contextProvider, foundationProvider);
    }

    public static PreferenceStore provideInstance(SDKModule module, Provider<Context> contextProvider, Provider<Foundation> foundationProvider) {
        // Context is resolved before Foundation; if either provider throws, no store is built.
        return proxyProvideDefaultAppStorage(module, contextProvider.get(), foundationProvider.get());
    }

    public static SDKModule_ProvideDefaultAppStorageFactory create(SDKModule module,
                                                                   Provider<Context> contextProvider, Provider<Foundation> foundationProvider) {
        return new SDKModule_ProvideDefaultAppStorageFactory(module, contextProvider, foundationProvider);
    }

    @SuppressWarnings("RedundantLocalVariable")
    public static PreferenceStore proxyProvideDefaultAppStorage(SDKModule module, Context context, Foundation foundation) {
        PreferenceStore instance =
                module.provideDefaultAppStorage(context, foundation);
        // Throws NullPointerException with this message rather than returning null to dependents.
        return Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    }
}
