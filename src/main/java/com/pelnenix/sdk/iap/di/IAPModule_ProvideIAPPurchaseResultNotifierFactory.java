/*
 * Dagger factory for the purchase-result notifier: get() goes through createInstance to
 * proxyProvideIAPPurchaseResultNotifier, which asks the module for a notifier and throws
 * NullPointerException if the module returns null. Nothing is cached here, so every get() asks the
 * module again.
 */
package com.pelnenix.sdk.iap.di;

import com.pelnenix.sdk.iap.IAPResultNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds IAPResultNotifier. It needs only the module, so get() just calls
 * provideIAPPurchaseResultNotifier.
 */
public final class IAPModule_ProvideIAPPurchaseResultNotifierFactory implements Factory<IAPResultNotifier> {
    private final IAPModule module;

    public IAPModule_ProvideIAPPurchaseResultNotifierFactory(IAPModule module) {
        this.module = module;
    }

    public static IAPModule_ProvideIAPPurchaseResultNotifierFactory create(IAPModule module) {
        return new IAPModule_ProvideIAPPurchaseResultNotifierFactory(module);
    }

    /**
     * Adds nothing to the proxy call, since the module needs no other dependency.
     */
    public static IAPResultNotifier createInstance(IAPModule module) {
        return proxyProvideIAPPurchaseResultNotifier(module);
    }

    public static IAPResultNotifier proxyProvideIAPPurchaseResultNotifier(IAPModule instance) {
        // A null from the module throws NullPointerException instead of being injected.
        return Preconditions.checkNotNull(instance.provideIAPPurchaseResultNotifier(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public IAPResultNotifier get() {
        return createInstance(this.module);
    }
}
