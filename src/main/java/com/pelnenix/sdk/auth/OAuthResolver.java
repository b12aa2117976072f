/*
 * A request resolver for the legacy OAuth flow that takes all its behaviour from
 * AccessTokenResolver; the constructor passes the session store, account manager, config and token
 * manager up to it.
 */
package com.pelnenix.sdk.auth;

import android.accounts.AccountManager;
import android.content.Context;

import app.analytics.ConfigManager;

import org.greenrobot.eventbus.EventBus;

/**
 * The request resolver of the legacy OAuth flow, chosen when SuperAuth is off; see
 * {@link AccessTokenResolver}.
 */
public class OAuthResolver extends AccessTokenResolver {

    public OAuthResolver(Context context, PelnenixAuthApi authApi, SessionStore sessionStore,
                         AccountManager accountManager, ConfigManager config, EventBus bus,
                         AuthTokenManager tokenManager) {
        super(sessionStore, accountManager, config, tokenManager);
    }
}
