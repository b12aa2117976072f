/*
 * Supplies the list of AuthTask objects that AuthModule.provideAuthListeners builds from a
 * SuperAuthBridge and an AccessManager. get resolves both providers once through
 * provideWithProviders and passes them to provideList, which rejects a null list with a
 * NullPointerException. An empty list passes the check, and PriorityTaskRunner answers an empty
 * list with Ok at once.
 */
package com.pelnenix.sdk.auth;

import app.access.AccessManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class ModuleListFactory implements Factory<List<AuthTask>> {
    private final AuthModule module;

    private final Provider<SuperAuthBridge> bridgeProvider;

    /**
     * This provider supplies the AccessManager passed as the second module argument.
     */
    private final Provider<AccessManager> busProvider;

    public ModuleListFactory(AuthModule module,
                                   Provider<SuperAuthBridge> bridgeProvider,
                                   Provider<AccessManager> busProvider) {
        this.module = module;
        this.bridgeProvider = bridgeProvider;
        this.busProvider = busProvider;
    }

    @Override
    public List<AuthTask> get() {
        return provideWithProviders(module, bridgeProvider, busProvider);
    }

    public static ModuleListFactory create(AuthModule module,
                                                           Provider<SuperAuthBridge> bridgeProvider,
                                                           Provider<AccessManager> busProvider) {
        return new ModuleListFactory(module, bridgeProvider, busProvider);
    }

    public static List<AuthTask> provideWithProviders(AuthModule module,
                                                              Provider<SuperAuthBridge> bridgeProvider,
                                                              Provider<AccessManager> busProvider) {
        return provideList(module, bridgeProvider.get(), busProvider.get());
    }

    public static List<AuthTask> provideList(AuthModule authModule,
                                                             SuperAuthBridge bridge, AccessManager accessManager) {
        // If this list is handed to PriorityTaskRunner it gets sorted in place there, so an
        // unmodifiable list would make that sort throw UnsupportedOperationException.
        return Preconditions.checkNotNull(authModule.provideAuthListeners(bridge, accessManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
