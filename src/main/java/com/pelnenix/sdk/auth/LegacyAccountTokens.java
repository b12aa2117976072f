package com.pelnenix.sdk.auth;

import android.accounts.Account;
import android.accounts.AccountManager;

/**
 * Where an account's tokens live. The current credentials sit under the user-data key named by
 * "latest_auth_token_type"; older versions kept them under the token type itself, and the access
 * token also as an AccountManager auth token of that type.
 */
final class LegacyAccountTokens {

    private LegacyAccountTokens() {
    }

    static void storeAuthToken(AccountManager accountManager, Account account, String token, String tokenType) {
        accountManager.setAuthToken(account, tokenType, token);
    }

    static void storeCredentials(AccountStore accountStore, Account account, UserCredentials credentials, String tokenType) {
        accountStore.setUserDataObject(account, tokenType, credentials);
    }

    /**
     * The latest credentials, else the legacy ones of tokenType; null when the account has neither.
     */
    static UserCredentials findLatestCredentials(AccountStore accountStore, Account account, String tokenType) {
        String latestKey = accountStore.getUserData(account, SessionStore.LATEST_AUTH_TOKEN_TYPE_KEY);
        UserCredentials credentials = latestKey == null ? null : accountStore.getUserCredentials(account, latestKey);
        if (credentials == null && tokenType != null) {
            credentials = accountStore.getUserCredentials(account, tokenType);
        }
        return credentials != null && credentials.getAccessToken() != null ? credentials : null;
    }

    /**
     * Whether the active account holds credentials that a session can be restored from, the latest
     * or the legacy ones of tokenType.
     */
    static boolean restoreCredentials(AccountStore accountStore, String tokenType) {
        Account account = accountStore.getActiveAccount();
        return account != null && findLatestCredentials(accountStore, account, tokenType) != null;
    }
}
