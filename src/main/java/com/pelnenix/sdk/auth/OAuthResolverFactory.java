/*
 * Constructs an OAuthResolver from seven dependencies: Context, PelnenixAuthApi, SessionStore,
 * AccountManager, ConfigManager, EventBus and AuthTokenManager. get hands the stored providers to
 * provideWithProviders, which resolves each once and calls the constructor directly, so every get
 * yields a new resolver and no module or null check is involved. provideInstance is the variant
 * for callers already holding the objects, with the token manager accepted as Object and cast.
 */
package com.pelnenix.sdk.auth;

import android.accounts.AccountManager;
import android.content.Context;

import app.analytics.ConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class OAuthResolverFactory implements Factory<OAuthResolver> {
    private final Provider<Context> contextProvider;

    private final Provider<PelnenixAuthApi> authApiProvider;

    private final Provider<SessionStore> sessionStoreProvider;

    /**
     * An android.accounts.AccountManager, the platform's account store, supplied like the other
     * dependencies rather than looked up from the Context.
     */
    private final Provider<AccountManager> accountManagerProvider;

    /**
     * Supplies the ConfigManager passed as the resolver's fifth constructor argument.
     */
    private final Provider<ConfigManager> preferencesProvider;

    private final Provider<EventBus> busProvider;

    private final Provider<AuthTokenManager> tokenManagerProvider;

    /**
     * Stores providers only; no dependency is created until get is called.
     */
    public OAuthResolverFactory(Provider<Context> contextProvider,
                                     Provider<PelnenixAuthApi> authApiProvider,
                                     Provider<SessionStore> sessionStoreProvider,
                                     Provider<AccountManager> accountManagerProvider,
                                     Provider<ConfigManager> preferencesProvider,
                                     Provider<EventBus> busProvider,
                                     Provider<AuthTokenManager> tokenManagerProvider) {
        this.contextProvider = contextProvider;
        this.authApiProvider = authApiProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.preferencesProvider = preferencesProvider;
        this.busProvider = busProvider;
        this.tokenManagerProvider = tokenManagerProvider;
    }

    @Override
    public OAuthResolver get() {
        return provideWithProviders(contextProvider, authApiProvider, sessionStoreProvider, accountManagerProvider, preferencesProvider, busProvider, tokenManagerProvider);
    }

    /**
     * Returns a new factory each call, holding the same seven providers in constructor order.
     */
    public static OAuthResolverFactory create(Provider<Context> contextProvider,
                                                               Provider<PelnenixAuthApi> authApiProvider,
                                                               Provider<SessionStore> sessionStoreProvider,
                                                               Provider<AccountManager> accountManagerProvider,
                                                               Provider<ConfigManager> preferencesProvider,
                                                               Provider<EventBus> busProvider,
                                                               Provider<AuthTokenManager> tokenManagerProvider) {
        return new OAuthResolverFactory(contextProvider, authApiProvider, sessionStoreProvider, accountManagerProvider, preferencesProvider, busProvider, tokenManagerProvider);
    }

    public static OAuthResolver provideWithProviders(Provider<Context> contextProvider,
                                                             Provider<PelnenixAuthApi> authApiProvider,
                                                             Provider<SessionStore> sessionStoreProvider,
                                                             Provider<AccountManager> accountManagerProvider,
                                                             Provider<ConfigManager> preferencesProvider,
                                                             Provider<EventBus> busProvider,
                                                             Provider<AuthTokenManager> tokenManagerProvider) {
        // Arguments are evaluated left to right, so providers are called in this order; if one
        // throws, the later ones are not called and no resolver is built.
        return new OAuthResolver(contextProvider.get(), authApiProvider.get(), sessionStoreProvider.get(), accountManagerProvider.get(), preferencesProvider.get(), busProvider.get(), tokenManagerProvider.get());
    }

    /**
     * tokenManager is typed Object and cast at the call, so anything that is not an
     * AuthTokenManager fails with ClassCastException before the constructor runs; null passes the
     * cast unchanged.
     */
    public static OAuthResolver provideInstance(Context context, PelnenixAuthApi authApi, SessionStore sessionStore, AccountManager accountManager, ConfigManager preferences, EventBus bus, Object tokenManager) {
        return new OAuthResolver(context, authApi, sessionStore, accountManager, preferences, bus, (AuthTokenManager) tokenManager);
    }
}
