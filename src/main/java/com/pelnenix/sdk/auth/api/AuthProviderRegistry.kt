/*
 * Builds one provider instance for each AuthServices.Providers key when the registry is
 * constructed, then serves lookups from that map. Every provider shares the same API, user-info
 * service and session store passed in here, and Facebook also gets the Facebook manager.
 */
package com.pelnenix.sdk.auth.api

import com.pelnenix.sdk.auth.SessionStore
import com.pelnenix.sdk.auth.FacebookAuthManager
import com.pelnenix.sdk.auth.SuperAuthApi
import com.pelnenix.sdk.auth.UserInfoService
import com.pelnenix.sdk.auth.api.impl.pelnenix.BackendAuthApi
import com.pelnenix.sdk.auth.api.impl.facebook.FacebookAuthService
import com.pelnenix.sdk.auth.api.impl.google.GoogleAuthService

/**
 * Every provider is created once, here. Pelnenix and Anonymous get separate BackendAuthApi instances
 * built from the same dependencies.
 */
class AuthProviderRegistry(
    authApi: SuperAuthApi,
    userServiceApi: UserInfoService,
    pelnenixAccountManager: SessionStore,
    facebookService: FacebookAuthManager
) {

    /**
     * Filled only in init and read only by getProvider, so the mapping is fixed for the registry's
     * lifetime.
     */
    private var providers = HashMap<AuthServices.Providers, AuthProvider>()

    init {
        providers[AuthServices.Providers.Pelnenix] = BackendAuthApi(authApi, userServiceApi, pelnenixAccountManager)
        providers[AuthServices.Providers.Facebook] = FacebookAuthService(authApi, facebookService, userServiceApi, pelnenixAccountManager)
        providers[AuthServices.Providers.Google] = GoogleAuthService(authApi, userServiceApi, pelnenixAccountManager)
        providers[AuthServices.Providers.Anonymous] = BackendAuthApi(authApi, userServiceApi, pelnenixAccountManager)
    }

    /**
     * With no argument, the Pelnenix provider is returned. Every call for the same key returns the
     * same instance, so any state a provider keeps is shared by all callers.
     */
    fun getProvider(provider: AuthServices.Providers? = AuthServices.Providers.Pelnenix): AuthProvider {
        return providers[provider] ?: throw RuntimeException("No implementation for auth provider ${provider!!.name}")
    }
}
