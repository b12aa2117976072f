/*
 * Adapts SDKModule.provideAppVersionManager to Dagger's Factory. get() resolves the Context
 * provider, passes the result to the module, which constructs a new AppVersionManager, and rejects
 * a null result. The static create() and provideInstance() offer the same path without holding an
 * instance.
 */
package com.pelnenix.sdk.inject;

import android.content.Context;

import com.pelnenix.sdk.utils.AppVersionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SDKModule_ProvideAppVersionManagerFactory implements Factory<AppVersionManager> {

    private final SDKModule module;

    private final Provider<Context> contextProvider;

    public SDKModule_ProvideAppVersionManagerFactory(SDKModule module,
                                                     Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @SuppressWarnings("RedundantLocalVariable")
    @Override
    public AppVersionManager get() {

        return provideInstance(module, contextProvider);
    }

    public static AppVersionManager provideInstance(SDKModule module, Provider<Context> contextProvider) {
        // The Context is fetched here on every call, not captured when the factory is constructed.
        return proxyProvideAppVersionManager(module, contextProvider.get());
    }

    public static SDKModule_ProvideAppVersionManagerFactory create(SDKModule module,
                                                                   Provider<Context> contextProvider) {
        return new SDKModule_ProvideAppVersionManagerFactory(module, contextProvider);
    }

    @SuppressWarnings("RedundantLocalVariable")
    public static AppVersionManager proxyProvideAppVersionManager(SDKModule module, Context context) {
        AppVersionManager instance =
                module.provideAppVersionManager(context);
        // Throws NullPointerException with this message if the module yields null.
        return Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    }
}
