/*
 * Hands out a UserInfoService on each get() call by passing the stored AuthModule and client
 * provider to provideWithProviders, which resolves one PelnenixAPIClient and forwards it to
 * provideInstance. provideInstance asks the module to build the service and turns a null result
 * into a NullPointerException with Dagger's message, so callers never receive null.
 */
package com.pelnenix.sdk.auth;

import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies UserInfoService through AuthModule.provideCredentialsApi, built over the
 * PelnenixAPIClient.
 */
public final class ApiServiceFactory implements Factory<UserInfoService> {
    private final AuthModule module;

    private final Provider<PelnenixAPIClient> clientProvider;

    public ApiServiceFactory(AuthModule module, Provider<PelnenixAPIClient> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    @Override
    public UserInfoService get() {
        return provideWithProviders(module, clientProvider);
    }

    public static ApiServiceFactory create(AuthModule module,
                                                           Provider<PelnenixAPIClient> clientProvider) {
        return new ApiServiceFactory(module, clientProvider);
    }

    public static UserInfoService provideWithProviders(AuthModule module,
                                                               Provider<PelnenixAPIClient> clientProvider) {
        // The client provider is queried once per call, so whether successive calls share one
        // client depends on how that provider is scoped.
        return provideInstance(module, clientProvider.get());
    }

    public static UserInfoService provideInstance(AuthModule module, PelnenixAPIClient client) {
        return Preconditions.checkNotNull(module.provideCredentialsApi(client), "Cannot return null from a non-@Nullable @Provides method");
    }
}
