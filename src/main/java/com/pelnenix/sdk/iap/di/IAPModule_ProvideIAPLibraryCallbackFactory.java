/*
 * Exposes IAPModule's provideIAPLibraryCallback method as a provider of IAPLibraryCallbacks. get
 * resolves the AccessManager, PaywallAnalytics and IAPResultNotifier providers, passes them to the
 * module method through proxyProvideIAPLibraryCallback, and rejects a null result. The module
 * instance is held directly rather than through a provider, so every get call goes to the same
 * module object.
 */
package com.pelnenix.sdk.iap.di;

import app.access.AccessManager;

import com.pelnenix.sdk.analytics.PaywallAnalytics;
import com.pelnenix.sdk.iap.IAPLibraryCallbacks;
import com.pelnenix.sdk.iap.IAPResultNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IAPModule_ProvideIAPLibraryCallbackFactory implements Factory<IAPLibraryCallbacks> {
    private final IAPModule module;
    private final Provider<AccessManager> configProvider;
    private final Provider<PaywallAnalytics> analyticsProvider;
    private final Provider<IAPResultNotifier> paymentHandlerProvider;

    public IAPModule_ProvideIAPLibraryCallbackFactory(IAPModule module, Provider<AccessManager> configProvider, Provider<PaywallAnalytics> analyticsProvider, Provider<IAPResultNotifier> paymentHandlerProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.analyticsProvider = analyticsProvider;
        this.paymentHandlerProvider = paymentHandlerProvider;
    }

    public static IAPModule_ProvideIAPLibraryCallbackFactory create(IAPModule module, Provider<AccessManager> configProvider, Provider<PaywallAnalytics> analyticsProvider, Provider<IAPResultNotifier> paymentHandlerProvider) {
        return new IAPModule_ProvideIAPLibraryCallbackFactory(module, configProvider, analyticsProvider, paymentHandlerProvider);
    }

    public static IAPLibraryCallbacks createInstance(IAPModule module, Provider<AccessManager> configProvider, Provider<PaywallAnalytics> analyticsProvider, Provider<IAPResultNotifier> paymentHandlerProvider) {
        // Providers are resolved in the same order as the module method's parameters: config,
        // analytics, then payment handler.
        return proxyProvideIAPLibraryCallback(module, configProvider.get(), analyticsProvider.get(), paymentHandlerProvider.get());
    }

    public static IAPLibraryCallbacks proxyProvideIAPLibraryCallback(IAPModule instance, AccessManager config, PaywallAnalytics analytics, IAPResultNotifier paymentHandler) {
        // Preconditions.checkNotNull throws a NullPointerException carrying this message if the
        // module returns null, so a missing callback fails here instead of later at its first use.
        return Preconditions.checkNotNull(instance.provideIAPLibraryCallback(config, analytics, paymentHandler), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public IAPLibraryCallbacks get() {
        return createInstance(this.module, this.configProvider, this.analyticsProvider, this.paymentHandlerProvider);
    }
}
