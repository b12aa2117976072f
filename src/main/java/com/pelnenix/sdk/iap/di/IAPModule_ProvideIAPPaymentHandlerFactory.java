package com.pelnenix.sdk.iap.di;

import com.pelnenix.sdk.iap.IAPResultNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds IAPResultNotifier. It needs only the module, so get() just calls
 * provideIAPPaymentHandler.
 */
public final class IAPModule_ProvideIAPPaymentHandlerFactory implements Factory<IAPResultNotifier> {
    private final IAPModule module;

    public IAPModule_ProvideIAPPaymentHandlerFactory(IAPModule module) {
        this.module = module;
    }

    public static IAPModule_ProvideIAPPaymentHandlerFactory create(IAPModule module) {
        return new IAPModule_ProvideIAPPaymentHandlerFactory(module);
    }

    public static IAPResultNotifier createInstance(IAPModule module) {
        return proxyProvideIAPPaymentHandler(module);
    }

    public static IAPResultNotifier proxyProvideIAPPaymentHandler(IAPModule instance) {
        // A null from the module throws NullPointerException instead of being injected.
        return Preconditions.checkNotNull(instance.provideIAPPaymentHandler(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public IAPResultNotifier get() {
        return createInstance(this.module);
    }
}
