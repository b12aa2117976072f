/*
 * Builds IAPViewModelFactory objects for the dependency graph out of five providers: the IAP
 * library, AccessManager, UserService, AuthServices and AuthStateNotifier. The graph calls create
 * once to capture the providers, then get whenever it needs a view-model factory; get delegates to
 * createInstance, which resolves every provider and calls the IAPViewModelFactory constructor.
 * newInstance is the same construction for callers that already hold the resolved objects.
 */
package com.pelnenix.sdk.iap;

import app.access.AccessManager;
import app.iap.PelnenixIAP;

import com.pelnenix.sdk.auth.AuthStateNotifier;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.auth.api.AuthServices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IAPManagerFactory implements Factory<IAPViewModelFactory> {
    /**
     * Providers are kept unresolved so each dependency is only fetched when get is called, not
     * when this factory is built.
     */
    private final Provider<PelnenixIAP> iapLibraryProvider;
    private final Provider<AccessManager> configProvider;
    private final Provider<UserService> userServiceProvider;
    private final Provider<AuthServices> authServicesProvider;
    private final Provider<AuthStateNotifier> profileManagerProvider;

    public IAPManagerFactory(Provider<PelnenixIAP> iapLibraryProvider, Provider<AccessManager> configProvider, Provider<UserService> userServiceProvider, Provider<AuthServices> authServicesProvider, Provider<AuthStateNotifier> profileManagerProvider) {
        this.iapLibraryProvider = iapLibraryProvider;
        this.configProvider = configProvider;
        this.userServiceProvider = userServiceProvider;
        this.authServicesProvider = authServicesProvider;
        this.profileManagerProvider = profileManagerProvider;
    }

    public static IAPManagerFactory create(Provider<PelnenixIAP> iapLibraryProvider, Provider<AccessManager> configProvider, Provider<UserService> userServiceProvider, Provider<AuthServices> authServicesProvider, Provider<AuthStateNotifier> profileManagerProvider) {
        return new IAPManagerFactory(iapLibraryProvider, configProvider, userServiceProvider, authServicesProvider, profileManagerProvider);
    }

    /**
     * Each call resolves all five providers and constructs a new IAPViewModelFactory, so two get
     * calls yield two distinct instances. The argument order must match the IAPViewModelFactory
     * constructor, because several parameters differ only by type.
     */
    public static IAPViewModelFactory createInstance(Provider<PelnenixIAP> iapLibraryProvider, Provider<AccessManager> configProvider, Provider<UserService> userServiceProvider, Provider<AuthServices> authServicesProvider, Provider<AuthStateNotifier> profileManagerProvider) {
        return new IAPViewModelFactory(iapLibraryProvider.get(), configProvider.get(), userServiceProvider.get(), authServicesProvider.get(), profileManagerProvider.get());
    }

    /**
     * Skips provider lookup entirely; useful when the five dependencies are already in hand, such
     * as in tests.
     */
    public static IAPViewModelFactory newInstance(PelnenixIAP iapLibrary, AccessManager config, UserService userService, AuthServices authServices, AuthStateNotifier profileManager) {
        return new IAPViewModelFactory(iapLibrary, config, userService, authServices, profileManager);
    }

    @Override
    public IAPViewModelFactory get() {
        return createInstance(this.iapLibraryProvider, this.configProvider, this.userServiceProvider, this.authServicesProvider, this.profileManagerProvider);
    }
}
