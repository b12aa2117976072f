/*
 * Plugs the app into Android's AccountManager as an account authenticator. Adding an account
 * returns an intent for AuthenticateActivity in sign-in mode, carrying the AccountManager response
 * so that screen can report back. getAuthToken fetches a token from AuthTokenManager and maps each
 * failure. An AuthException logs out through SessionStore and returns an error bundle. A network
 * APIError becomes NetworkErrorException, and other APIErrors return an error bundle built from
 * their reason. Confirming, editing and updating credentials return null, and hasFeatures always
 * answers false.
 */
package com.pelnenix.sdk.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.network.apiclient.APIError;

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
        * This class simply listens to Android Account Manager calls via the {@link PelnenixAccountAuthenticatorService}
        * and hands off implementations to {@link AuthTokenManager}
        */
@Singleton
public class PelnenixAccountAuthenticator extends AbstractAccountAuthenticator {
    private static final String TAG = "PelnenixAccountAuthenticator";
    private final Context context;
    private final AuthTokenManager pelnenixAccountAuthenticatorImpl;
    private final SessionStore pelnenixAccountManager;
    private final AccountStore accountManagerHelper;

    @Inject
    public PelnenixAccountAuthenticator(Context context, AuthTokenManager pelnenixAccountAuthenticatorImpl,
                                     SessionStore pelnenixAccountManager,
                                     AccountStore accountManagerHelper) {
        super(context);
        this.context = context;
        this.pelnenixAccountAuthenticatorImpl = pelnenixAccountAuthenticatorImpl;
        this.pelnenixAccountManager = pelnenixAccountManager;
        this.accountManagerHelper = accountManagerHelper;
    }

    /**
     * Always sets sign-in mode first and adds the caller's extras afterwards, so an extra with the
     * same key would replace the mode.
     */
    private
    @NonNull
    Intent getAuthenticateActivityIntent(Bundle extraOptions) {
        Intent intent = new Intent(context, AuthenticateActivity.class);
        intent.putExtra("signin_activity_start_state", AuthenticateActivity.AuthMode.SIGNIN.name());
        intent.putExtras(extraOptions);
        return intent;
    }

    /**
     * Puts the code and message under AccountManager's standard error keys.
     */
    private
    @NonNull
    Bundle getErrorResult(String code, String message) {
        final Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ERROR_CODE, code);
        result.putString(AccountManager.KEY_ERROR_MESSAGE, message);
        return result;
    }

    /**
     * Carries the account's name and type with the token, under the keys AccountManager reads for
     * a token result.
     */
    private
    @NonNull
    Bundle getTokenResult(Account account, String token) {
        final Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        result.putString(AccountManager.KEY_AUTHTOKEN, token);
        return result;
    }

    /**
     * Called when AccountManager is needed to add a new Account.
     */
    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
        Logger.tag(TAG).d("accountType:%s, authTokenType:%s", accountType, authTokenType);

        // Marks the sign-in screen as adding a new account and passes the response so that screen
        // can return its result to AccountManager.
        Bundle extrasForSignin = new Bundle();
        extrasForSignin.putBoolean("extra.is_adding_new_account", true);
        extrasForSignin.putParcelable(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        extrasForSignin.putString("analytics_source","Account settings");

        Intent i = getAuthenticateActivityIntent(extrasForSignin);

        // Returning KEY_INTENT instead of an account tells AccountManager to launch the sign-in
        // screen to finish adding the account.
        Bundle result = new Bundle();
        result.putParcelable(AccountManager.KEY_INTENT, i);
        return result;
    }

    /**
     * Not supported; only logs the call and returns null.
     */
    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        Logger.tag(TAG).d("account:%s, options:%s", account.name, options);
        return null;
    }

    /**
     * Not supported; only logs the call and returns null.
     */
    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        Logger.tag(TAG).d("accountType:%s", accountType);
        return null;
    }

    /**
     * Called if no Auth Token is currently associated with a user.
     */
    @Override
    public synchronized Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        // synchronized makes concurrent token requests on this singleton run one at a time. The
        // requested authTokenType is replaced by the client credentials, so every token is fetched
        // for that one type whatever the caller asked.
        try {
            authTokenType = pelnenixAccountAuthenticatorImpl.getClientCredentials();
            Logger.tag(TAG).d("account:%s, authTokenType:%s, options:%s", account, authTokenType, options);
            String authToken = pelnenixAccountAuthenticatorImpl.getAuthToken(account, authTokenType);
            return getTokenResult(account, authToken);
        } catch (AuthException e) {
            Logger.tag(TAG).e("failed to renew an auth token for authTokenType:%s due to an unrecoverable error:%s", authTokenType, e.getMessage());
            // AuthException is treated as unrecoverable, so the session is ended through
            // SessionStore before the error bundle is returned.
            pelnenixAccountManager.logout();
            return getErrorResult(e.getCode(), e.getMessage());
        } catch (APIError e) {
            if (e.isNetworkError()) {
                Logger.tag(TAG).e("failed to renew an auth token for authTokenType:%s due to network error", authTokenType);
                // Throwing instead of returning a bundle marks this failure as a network error for
                // AccountManager.
                throw new NetworkErrorException(e);
            } else {
                Logger.tag(TAG).e("failed to renew an auth token for authTokenType:%s due to error:%s", authTokenType, e.getMessage());
                // The reason's toString becomes the error code string.
                return getErrorResult(e.getReason().toString(), e.getMessage());
            }
        }
    }

    /**
     * Returns a human readable string informing of the Auth Token.
     */
    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return "Acme API token";
    }

    /**
     * Returns a {@link Bundle} with {@link AccountManager#KEY_BOOLEAN_RESULT} of {@code false}.
     */
    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        Logger.tag(TAG).d("account:%s, features:%s", account.name, Arrays.toString(features));
        Bundle result = new Bundle();
        // No features are reported, so feature-filtered account lookups never match this account.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;

    }

    /**
     * Not supported; only logs the call and returns null.
     */
    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        Logger.tag(TAG).d("account:%s, authTokenType:%s, options:%s", account.name, authTokenType, options);
        return null;
    }
}
