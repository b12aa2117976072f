/*
 * A request resolver for the SuperAuth flow that takes all its behaviour from AccessTokenResolver;
 * the constructor passes the session store, account manager, config and token manager up to it.
 */
package com.pelnenix.sdk.auth;

import android.accounts.AccountManager;
import android.content.Context;

import app.analytics.ConfigManager;

import org.greenrobot.eventbus.EventBus;

/**
 * The request resolver of the SuperAuth (oidc/token) flow; see {@link AccessTokenResolver}.
 */
public class SuperAuthResolver extends AccessTokenResolver {

    public SuperAuthResolver(Context context, SuperAuthApi superAuthApi, SessionStore sessionStore,
                             AccountManager accountManager, ConfigManager config, EventBus eventBus,
                             AuthTokenManager tokenManager) {
        super(sessionStore, accountManager, config, tokenManager);
    }
}
