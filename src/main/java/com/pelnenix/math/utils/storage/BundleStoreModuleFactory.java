package com.pelnenix.math.utils.storage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for BundleStoreModule.provideBundleStore.
 */
public final class BundleStoreModuleFactory implements Factory<BundleStore> {
    private final BundleStoreModule module;
    private final Provider<Context> contextProvider;

    public BundleStoreModuleFactory(BundleStoreModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static BundleStoreModuleFactory create(BundleStoreModule module, Provider<Context> contextProvider) {
        return new BundleStoreModuleFactory(module, contextProvider);
    }

    @Override
    public BundleStore get() {
        return Preconditions.checkNotNull(module.provideBundleStore(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
