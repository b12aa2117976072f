/*
 * Hands out the ConfigSettings object given to the SDKModule constructor through a Dagger Factory,
 * whose get() reaches SDKModule.provideIAppBuildConfig through two static calls.
 */
package com.pelnenix.sdk.inject;

import app.analytics.ConfigSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SDKModule_ProvideIAppBuildConfigFactory implements Factory<ConfigSettings> {

    private final SDKModule module;

    public SDKModule_ProvideIAppBuildConfigFactory(SDKModule module) {
        this.module = module;
    }

    @SuppressWarnings("RedundantLocalVariable")
    @Override
    public ConfigSettings get() {

        return provideInstance(module);
    }

    public static ConfigSettings provideInstance(SDKModule module) {
        return proxyProvideIAppBuildConfig(module);
    }

    public static SDKModule_ProvideIAppBuildConfigFactory create(SDKModule module) {
        return new SDKModule_ProvideIAppBuildConfigFactory(module);
    }

    @SuppressWarnings("RedundantLocalVariable")
    public static ConfigSettings proxyProvideIAppBuildConfig(SDKModule module) {
        ConfigSettings instance =
                module.provideIAppBuildConfig();
        // The module returns its constructor argument unchanged, so a null ConfigSettings fails
        // here, with this message, on first request.
        return Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    }
}
