/*
 * Exposes the Application stored in SDKModule as a Dagger Factory. get() goes through
 * provideInstance and proxyProvideApplication to SDKModule.provideApplication and fails fast on
 * null.
 */
package com.pelnenix.sdk.inject;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SDKModule_ProvideApplicationFactory implements Factory<Application> {

    private final SDKModule module;

    public SDKModule_ProvideApplicationFactory(SDKModule module) {
        this.module = module;
    }

    @SuppressWarnings("RedundantLocalVariable")
    @Override
    public Application get() {

        return provideInstance(module);
    }

    public static Application provideInstance(SDKModule module) {
        return proxyProvideApplication(module);
    }

    public static SDKModule_ProvideApplicationFactory create(SDKModule module) {
        return new SDKModule_ProvideApplicationFactory(module);
    }

    @SuppressWarnings("RedundantLocalVariable")
    public static Application proxyProvideApplication(SDKModule module) {
        Application instance =
                module.provideApplication();
        // Since the module returns its stored field, this fails only when a null Application was
        // passed to the SDKModule constructor.
        return Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    }
}
