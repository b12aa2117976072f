/*
 * Creates SolutionRepository instances for Dagger injection from providers of the network adapter
 * and the access manager. get() and newInstance resolve both providers on every call, while
 * provideInstance builds from dependencies that are already resolved.
 */
package com.pelnenix.math.features.sbs.solution;

import app.access.AccessManager;

import com.pelnenix.sdk.network.bff.BFFAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SolutionRepositoryFactory implements Factory<SolutionRepository> {

    private final Provider<BFFAdapter> adapterProvider;

    private final Provider<AccessManager> subscriptionProvider;

    public SolutionRepositoryFactory(Provider<BFFAdapter> adapterProvider, Provider<AccessManager> subscriptionProvider) {
        this.adapterProvider = adapterProvider;
        this.subscriptionProvider = subscriptionProvider;
    }

    @Override
    public SolutionRepository get() {
        // Each call builds a new repository and reads both providers again.
        return newInstance(adapterProvider, subscriptionProvider);
    }

    public static SolutionRepositoryFactory create(Provider<BFFAdapter> adapterProvider, Provider<AccessManager> subscriptionProvider) {
        return new SolutionRepositoryFactory(adapterProvider, subscriptionProvider);
    }

    public static SolutionRepository newInstance(Provider<BFFAdapter> adapterProvider, Provider<AccessManager> subscriptionProvider) {
        return new SolutionRepository(adapterProvider.get(), subscriptionProvider.get());
    }

    public static SolutionRepository provideInstance(BFFAdapter adapter, AccessManager subscriptionManager) {
        return new SolutionRepository(adapter, subscriptionManager);
    }
}
