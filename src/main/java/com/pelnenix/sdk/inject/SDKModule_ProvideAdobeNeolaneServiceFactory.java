/*
 * Builds the AdobeNeolaneService binding for Dagger. It resolves a Foundation, a UserService and a
 * Context from their providers and passes them to SDKModule.provideAdobeNeolaneService. The path
 * runs from get() to provideInstance to proxyProvideAdobeNeolaneService, and the static methods
 * let callers skip the factory object. No instance is kept here, so each get() builds a new
 * service, and the @Singleton single instance depends on the caller caching the result.
 */
package com.pelnenix.sdk.inject;

import android.content.Context;

import com.pelnenix.config.Foundation;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.pushnotifications.AdobeNeolaneService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SDKModule_ProvideAdobeNeolaneServiceFactory implements Factory<AdobeNeolaneService> {

    private final SDKModule module;

    private final Provider<Foundation> foundationProvider;

    private final Provider<UserService> userServiceProvider;

    private final Provider<Context> contextProvider;

    /**
     * Providers are only stored, not called, so dependencies are resolved when get() runs rather
     * than when the factory is built.
     */
    public SDKModule_ProvideAdobeNeolaneServiceFactory(SDKModule module,
                                                       Provider<Foundation> foundationProvider, Provider<UserService> userServiceProvider, Provider<Context> contextProvider) {
        this.module = module;
        this.foundationProvider = foundationProvider;
        this.userServiceProvider = userServiceProvider;
        this.contextProvider = contextProvider;
    }

    @SuppressWarnings("RedundantLocalVariable")
    @Override
    public AdobeNeolaneService get() {

        return provideInstance(module, foundationProvider, userServiceProvider, contextProvider);
    }

    public static AdobeNeolaneService provideInstance(SDKModule module, Provider<Foundation> foundationProvider, Provider<UserService> userServiceProvider, Provider<Context> contextProvider) {
        // Arguments are evaluated left to right, so Foundation is resolved before UserService and
        // Context. A provider that throws stops the call before the module method runs.
        return proxyProvideAdobeNeolaneService(module, foundationProvider.get(), userServiceProvider.get(), contextProvider.get());
    }

    public static SDKModule_ProvideAdobeNeolaneServiceFactory create(SDKModule module,
                                                                     Provider<Foundation> foundationProvider, Provider<UserService> userServiceProvider, Provider<Context> contextProvider) {
        return new SDKModule_ProvideAdobeNeolaneServiceFactory(module, foundationProvider, userServiceProvider, contextProvider);
    }

    @SuppressWarnings("RedundantLocalVariable")
    public static AdobeNeolaneService proxyProvideAdobeNeolaneService(SDKModule module, com.pelnenix.config.Foundation config, com.pelnenix.sdk.auth.UserService userService, Context context) {
        AdobeNeolaneService instance =
                module.provideAdobeNeolaneService(config, userService, context);
        // Because the binding is not @Nullable, a null from the module becomes a
        // NullPointerException carrying this message.
        return Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    }
}
