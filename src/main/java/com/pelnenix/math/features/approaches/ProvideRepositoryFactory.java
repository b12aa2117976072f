/*
 * Dagger factory for the ApproachesInteractor binding. get() takes a BFFAdapter from its provider
 * and has ApproachesModule wrap it in a new ApproachesInteractorImpl.
 */
package com.pelnenix.math.features.approaches;

import com.pelnenix.sdk.network.bff.BFFAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideRepositoryFactory implements Factory<ApproachesInteractor> {
    private final ApproachesModule module;
    private final Provider<BFFAdapter> bffAdapterProvider;

    public ProvideRepositoryFactory(ApproachesModule module, Provider<BFFAdapter> bffAdapterProvider) {
        this.module = module;
        this.bffAdapterProvider = bffAdapterProvider;
    }

    public static ProvideRepositoryFactory create(ApproachesModule module, Provider<BFFAdapter> bffAdapterProvider) {
        return new ProvideRepositoryFactory(module, bffAdapterProvider);
    }

    /**
     * Resolves the BFFAdapter provider once per call and passes the value on.
     */
    public static ApproachesInteractor proxyProvideRepository(ApproachesModule module, Provider<BFFAdapter> bffAdapterProvider) {
        return proxyProvideRepositoryWith(module, bffAdapterProvider.get());
    }

    public static ApproachesInteractor proxyProvideRepositoryWith(ApproachesModule module, BFFAdapter bffAdapter) {
        // Rejects a null from provideRepository with a NullPointerException and this message,
        // because the binding is not @Nullable.
        return Preconditions.checkNotNull(module.provideRepository(bffAdapter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ApproachesInteractor get() {
        // Nothing is cached, so each call yields another interactor.
        return proxyProvideRepository(module, bffAdapterProvider);
    }
}
