/*
 * Turns SDKModule.provideAnalyticsAttributesData into a Dagger Factory. It holds providers for
 * Context, AccessManager and UserService, resolves them each time get() is called, and hands the
 * results to the module, which builds a new AnalyticsAttributesData. The constructor and create()
 * only wire the providers. provideInstance and proxyProvideAnalyticsAttributesData are static, so
 * the same path runs without a factory object.
 */
package com.pelnenix.sdk.inject;

import android.content.Context;

import app.analytics.AnalyticsAttributesData;
import app.access.AccessManager;

import com.pelnenix.sdk.auth.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SDKModule_ProvideAnalyticsAttributesDataFactory implements Factory<AnalyticsAttributesData> {

    private final SDKModule module;

    private final Provider<Context> contextProvider;

    private final Provider<AccessManager> subscriptionManagerProvider;

    private final Provider<UserService> userServiceProvider;

    public SDKModule_ProvideAnalyticsAttributesDataFactory(SDKModule module,
                                                           Provider<Context> contextProvider, Provider<AccessManager> subscriptionManagerProvider, Provider<UserService> userServiceProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.subscriptionManagerProvider = subscriptionManagerProvider;
        this.userServiceProvider = userServiceProvider;
    }

    @SuppressWarnings("RedundantLocalVariable")
    @Override
    public AnalyticsAttributesData get() {

        return provideInstance(module, contextProvider, subscriptionManagerProvider, userServiceProvider);
    }

    public static AnalyticsAttributesData provideInstance(SDKModule module, Provider<Context> contextProvider, Provider<AccessManager> subscriptionManagerProvider, Provider<UserService> userServiceProvider) {
        // Context, then AccessManager, then UserService are resolved in that order, each once per
        // call; a provider that throws stops the rest.
        return proxyProvideAnalyticsAttributesData(module, contextProvider.get(), subscriptionManagerProvider.get(), userServiceProvider.get());
    }

    public static SDKModule_ProvideAnalyticsAttributesDataFactory create(SDKModule module,
                                                                         Provider<Context> contextProvider, Provider<AccessManager> subscriptionManagerProvider, Provider<UserService> userServiceProvider) {
        return new SDKModule_ProvideAnalyticsAttributesDataFactory(module, contextProvider, subscriptionManagerProvider, userServiceProvider);
    }

    @SuppressWarnings("RedundantLocalVariable")
    public static AnalyticsAttributesData proxyProvideAnalyticsAttributesData(SDKModule module, Context context, AccessManager subscriptionManager, com.pelnenix.sdk.auth.UserService userService) {
        AnalyticsAttributesData instance =
                module.provideAnalyticsAttributesData(context, subscriptionManager, userService);
        // A null from the module is turned into a NullPointerException with this message instead
        // of being handed to dependents.
        return Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    }
}
