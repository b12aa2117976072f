/*
 * Produces a HooksManager from a ConfigManager through AuthModule.provideAuthRepository. get
 * resolves the ConfigManager provider via provideWithProviders and hands the instance to
 * provideInstance, which lets nothing null escape: a null from the module raises a
 * NullPointerException with Dagger's message.
 */
package com.pelnenix.sdk.auth;

import app.analytics.ConfigManager;

import com.pelnenix.sdk.auth.hook.HooksManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthProviderFactory implements Factory<HooksManager> {
    private final AuthModule module;

    private final Provider<ConfigManager> configManagerProvider;

    public AuthProviderFactory(AuthModule module, Provider<ConfigManager> configManagerProvider) {
        this.module = module;
        this.configManagerProvider = configManagerProvider;
    }

    @Override
    public HooksManager get() {
        return provideWithProviders(module, configManagerProvider);
    }

    /**
     * Each call builds a new factory that only stores the provider, so no ConfigManager is
     * obtained until get runs.
     */
    public static AuthProviderFactory create(AuthModule module,
                                                               Provider<ConfigManager> configManagerProvider) {
        return new AuthProviderFactory(module, configManagerProvider);
    }

    public static HooksManager provideWithProviders(AuthModule module,
                                                         Provider<ConfigManager> configManagerProvider) {
        return provideInstance(module, configManagerProvider.get());
    }

    public static HooksManager provideInstance(AuthModule authModule, ConfigManager configManager) {
        return Preconditions.checkNotNull(authModule.provideAuthRepository(configManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
