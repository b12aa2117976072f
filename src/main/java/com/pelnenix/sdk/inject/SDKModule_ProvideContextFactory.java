/*
 * Serves the Context binding by asking SDKModule.provideContext, which returns the stored
 * Application, and checks that it is not null before handing it on.
 */
package com.pelnenix.sdk.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SDKModule_ProvideContextFactory implements Factory<Context> {

    private final SDKModule module;

    public SDKModule_ProvideContextFactory(SDKModule module) {
        this.module = module;
    }

    @SuppressWarnings("RedundantLocalVariable")
    @Override
    public Context get() {

        return provideInstance(module);
    }

    public static Context provideInstance(SDKModule module) {
        return proxyProvideContext(module);
    }

    public static SDKModule_ProvideContextFactory create(SDKModule module) {
        return new SDKModule_ProvideContextFactory(module);
    }

    @SuppressWarnings("RedundantLocalVariable")
    public static Context proxyProvideContext(SDKModule module) {
        Context instance =
                module.provideContext();
        // This yields the same object as SDKModule_ProvideApplicationFactory, so a null
        // Application makes both fail when they are requested.
        return Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    }
}
