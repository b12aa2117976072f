/*
 * A RequestResolver that renews the signed-in user's access token. canResolveRequest accepts
 * requests made while the stored token is expired. canResolveResponse accepts error responses that
 * are 401 or that AuthErrorMapper reads as an invalid access token. Both require a signed-in
 * session. Either path ends in renewInBackground, which starts a new thread on every call, runs
 * renew there, and reports success or an API error to the callback. renew invalidates the old
 * token in AccountManager before asking the token manager for a new one.
 */
package com.pelnenix.sdk.auth;

import android.accounts.Account;
import android.accounts.AccountManager;

import app.analytics.ConfigManager;

import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.network.apiclient.APIError;
import com.pelnenix.sdk.network.apiclient.APIErrorReason;
import com.pelnenix.sdk.network.apiclient.APIRequest;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIError;
import com.pelnenix.sdk.network.cheggapiclient.RequestResolver;
import com.google.gson.Gson;

import java.net.HttpURLConnection;

/**
 * Keeps authenticated requests going with a valid access token: a request of a signed-in user is
 * held while an expired token is renewed, and a request the server rejected with 401 is replayed
 * after the renewal. Renewal runs through {@link AuthTokenManager} on a background thread.
 */
abstract class AccessTokenResolver implements RequestResolver {

    private static final String TAG = "PelnenixAuth";

    private final SessionStore sessionStore;
    private final AccountManager accountManager;
    private final AccountStore accountStore;
    private final AuthTokenManager tokenManager;

    AccessTokenResolver(SessionStore sessionStore, AccountManager accountManager, ConfigManager config,
                        AuthTokenManager tokenManager) {
        this.sessionStore = sessionStore;
        this.accountManager = accountManager;
        // The resolver builds its own AccountStore with a new Gson, on the same AccountManager and
        // config it was given, instead of receiving an AccountStore.
        this.accountStore = new AccountStore(accountManager, new Gson(), config);
        this.tokenManager = tokenManager;
    }

    @Override
    public boolean canResolveRequest(APIRequest<?> request) {
        return sessionStore.isLoggedIn() && sessionStore.isAccessTokenExpired();
    }

    @Override
    public boolean canResolveResponse(APIRequest<?> request, APIError response) {
        return sessionStore.isLoggedIn()
                && (response.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED
                || AuthErrorMapper.isInvalidAccessToken(new PelnenixAPIError(response)));
    }

    @Override
    public void resolveRequest(APIRequest<?> request, ResolverResultCallback result) {
        renewInBackground(false, result);
    }

    @Override
    public void resolveResponse(APIError response, ResolverResultCallback result) {
        renewInBackground(true, result);
    }

    /**
     * Above the TOS resolver's level, so the request that accepts the terms is still renewed.
     */
    @Override
    public int getBlockLevel() {
        return 2;
    }

    private void renewInBackground(boolean rejected, ResolverResultCallback result) {
        // The result callback is invoked only on this new thread, never on the caller's thread, so
        // a callback that touches UI state must switch threads itself.
        new Thread(() -> {
            try {
                renew(rejected);
                result.onResolveSuccess(this);
            } catch (AuthException e) {
                Logger.tag(TAG).e("access token renewal failed: %s", e.getMessage());
                // The AuthException message is only logged; the caller receives a generic
                // AuthenticationError instead.
                result.onResolveFailure(this, new PelnenixAPIError(APIErrorReason.AuthenticationError));
            } catch (APIError e) {
                // An APIError thrown by the token manager is wrapped and passed on with its own
                // details.
                result.onResolveFailure(this, new PelnenixAPIError(e));
            }
        }).start();
    }

    /**
     * A token the server rejected is marked expired first, so the token manager renews it.
     */
    private void renew(boolean rejected) throws AuthException, APIError {
        Account account = sessionStore.getAccount();
        if (account == null) {
            // With no account there is nothing to renew, so this surfaces to the caller as an
            // AuthenticationError, like any other AuthException.
            throw new AuthException("invalid_user_credentials", "no account to renew the token of");
        }
        String tokenType = tokenManager.getClientCredentials();
        String oldToken = sessionStore.getAccessToken();
        if (rejected) {
            // Example: a 401 arrives while the stored credentials still claim time left. Setting
            // expiresIn to 0 and writing them back under LATEST_USER_CREDENTIALS_KEY makes them
            // read as expired. When latest is null nothing is marked, and only the AccountManager
            // invalidation below applies.
            UserCredentials latest = LegacyAccountTokens.findLatestCredentials(accountStore, account, tokenType);
            if (latest != null) {
                latest.setExpiresIn(0);
                accountStore.setUserDataObject(account, SessionStore.LATEST_USER_CREDENTIALS_KEY, latest);
            }
        }
        accountManager.invalidateAuthToken(account.type, oldToken);
        // tokenType is the value getClientCredentials returned. The new token is compared with
        // oldToken, the value invalidated above, so getting back the same string counts as a
        // failure, just as null does.
        String token = tokenManager.getAuthToken(account, tokenType);
        // A failed renewal signs the user out; the request then fails instead of looping.
        if (token == null || token.equals(oldToken) || !sessionStore.isLoggedIn()) {
            throw new AuthException("invalid_user_credentials", "the access token could not be renewed");
        }
        Logger.tag(TAG).i("renewed the access token");
    }
}
