/*
 * Produces a UserService from a SessionStore through AuthModule.provideUserService. get resolves
 * the SessionStore provider once via provideWithProviders, and provideInstance calls the module
 * and throws NullPointerException with Dagger's message if it returns null.
 */
package com.pelnenix.sdk.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserServiceFactory implements Factory<UserService> {
    private final AuthModule module;

    private final Provider<SessionStore> sessionStoreProvider;

    /**
     * Stores the provider without calling it; each get asks it again, so store sharing follows
     * that provider's scoping.
     */
    public UserServiceFactory(AuthModule module, Provider<SessionStore> sessionStoreProvider) {
        this.module = module;
        this.sessionStoreProvider = sessionStoreProvider;
    }

    @Override
    public UserService get() {
        return provideWithProviders(module, sessionStoreProvider);
    }

    public static UserServiceFactory create(AuthModule module,
                                                                  Provider<SessionStore> sessionStoreProvider) {
        // Returns a new factory each time.
        return new UserServiceFactory(module, sessionStoreProvider);
    }

    public static UserService provideWithProviders(AuthModule module,
                                                            Provider<SessionStore> sessionStoreProvider) {
        return provideInstance(module, sessionStoreProvider.get());
    }

    public static UserService provideInstance(AuthModule module, SessionStore store) {
        return Preconditions.checkNotNull(module.provideUserService(store), "Cannot return null from a non-@Nullable @Provides method");
    }

}
