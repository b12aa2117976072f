/*
 * Produces the RequestResolver that AuthModule.provideTosResolver derives from a TosResolver. get
 * resolves the TosResolver provider once via provideWithProviders and passes it to
 * provideInstance, where a null from the module becomes a NullPointerException with Dagger's
 * message.
 */
package com.pelnenix.sdk.auth;

import com.pelnenix.sdk.network.cheggapiclient.RequestResolver;
import com.pelnenix.sdk.tos.TosResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RequestResolverFactory2 implements Factory<RequestResolver> {
    private final AuthModule module;

    private final Provider<TosResolver> tosResolverProvider;

    /**
     * Keeps the provider unresolved, so the TosResolver is only requested when get runs, once per
     * get call.
     */
    public RequestResolverFactory2(AuthModule module, Provider<TosResolver> tosResolverProvider) {
        this.module = module;
        this.tosResolverProvider = tosResolverProvider;
    }

    @Override
    public RequestResolver get() {
        return provideWithProviders(module, tosResolverProvider);
    }

    public static RequestResolverFactory2 create(AuthModule module,
                                                                               Provider<TosResolver> tosResolverProvider) {
        return new RequestResolverFactory2(module, tosResolverProvider);
    }

    public static RequestResolver provideWithProviders(AuthModule module,
                                                                         Provider<TosResolver> tosResolverProvider) {
        return provideInstance(module, tosResolverProvider.get());
    }

    public static RequestResolver provideInstance(AuthModule authModule, TosResolver resolver) {
        // checkNotNull hands back the module's object unchanged when it is not null.
        return Preconditions.checkNotNull(authModule.provideTosResolver(resolver), "Cannot return null from a non-@Nullable @Provides method");
    }

}
