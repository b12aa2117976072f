/*
 * Keeps per-account data in Android's AccountManager as plain strings, ints parsed from strings
 * and Gson-serialized objects, along with auth tokens. Each write through setUserData,
 * setUserDataObject or setAuthToken also stamps lastUpdateTime with the current millis.
 * clearAccount sets is_account_removed to 1 before the platform removal, and findAccount then
 * treats a flagged account as absent. getActiveAccount finds the current account by the configured
 * account type; when SSO is on, it first drops any account filed under the package-name type.
 */
package com.pelnenix.sdk.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.analytics.ConfigManager;

import com.pelnenix.sdk.utils.Utils;
import com.facebook.AccessToken;
import com.facebook.g_2;
import com.google.gson.Gson;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stores user data and auth tokens of the app's accounts in the {@link AccountManager}.
 */
@Singleton
public class AccountStore {

    private static final String IS_ACCOUNT_REMOVED_KEY = "is_account_removed";

    private final AccountManager accountManager;
    private final Gson gson;
    private final ConfigManager config;

    @Inject
    public AccountStore(AccountManager accountManager, Gson gson, ConfigManager config) {
        this.accountManager = accountManager;
        this.gson = gson;
        this.config = config;
    }

    /**
     * Returns null when the stored string is missing or empty, or when both g_2 conversions give
     * null. The write-back after the second conversion goes through setUserData, so it also
     * refreshes lastUpdateTime.
     */
    protected AccessToken getFacebookToken(Account account) {
        String token = getUserData(account, "facebook_access_token");
        if (Utils.isEmpty(token)) {
            return null;
        }
        AccessToken accessToken = g_2.a(token);
        if (accessToken == null) {
            // fall back to parsing the token another way
            accessToken = g_2.b(token);
            if (accessToken != null) {
                // store the well formed token in the manager
                setFacebookToken(account, accessToken);
            }
        }
        return accessToken;
    }

    protected void setFacebookToken(Account account, AccessToken token) {
        setUserData(account, "facebook_access_token", g_2.a(token));
    }

    protected UserCredentials getUserCredentials(Account account, String key) {
        return getUserDataAs(account, key, UserCredentials.class);
    }

    protected UserInfo getUserInfo(Account account) {
        return getUserDataAs(account, "user_info", UserInfo.class);
    }

    private boolean isAccountRemoved(Account account) {
        return getUserDataInt(account, IS_ACCOUNT_REMOVED_KEY, 0) == 1;
    }

    /**
     * @param key       - key of user data
     * @param classType - class type of data
     * @return the object of user data with the given key
     */
    @Nullable
    public <T> T getUserDataAs(Account account, String key, Class<T> classType) {
        String json = accountManager.getUserData(account, key);
        // A missing or empty value gives null without calling Gson. Malformed JSON is not caught
        // here, so Gson's exception reaches the caller.
        return !TextUtils.isEmpty(json) ? gson.fromJson(json, classType) : null;
    }

    @Nullable
    public String getUserData(Account account, String key) {
        return accountManager.getUserData(account, key);
    }

    public void setUserData(Account account, String key, String value) {
        accountManager.setUserData(account, key, value);

        touchLastUpdateTime(account);
    }

    public void setUserDataObject(Account account, String key, Object object) {
        String json = object != null ? gson.toJson(object) : null;
        accountManager.setUserData(account, key, json);

        touchLastUpdateTime(account);
    }

    public String getDisplayName(Account account) {
        return getUserDataOrDefault(account, "user_display_name", "");
    }

    /**
     * Falls back to defaultValue when the stored string is missing, empty or not an int. For
     * example, "12" gives 12 and "abc" gives defaultValue.
     */
    public int getUserDataInt(Account account, String key, int defaultValue) {
        String value = getUserData(account, key);
        if (Utils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void setUserDataInt(Account account, String key, int value) {
        setUserData(account, key, String.valueOf(value));
    }

    @Nullable
    public String getUserDataOrDefault(Account account, String key, String defaultValue) {
        String value = getUserData(account, key);
        return Utils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * Writes straight to the AccountManager rather than through setUserData, because setUserData
     * calls back into this method and would recurse without end.
     */
    public void touchLastUpdateTime(Account account) {
        long timeMillis = System.currentTimeMillis();
        accountManager.setUserData(account, "lastUpdateTime", String.valueOf(timeMillis));
    }

    /**
     * @return time of the account's last data update in millis, as String
     */
    public String getLastUpdateTime(Account account) {
        return getUserData(account, "lastUpdateTime");
    }

    /**
     * @return account manager instance
     */
    public AccountManager getAccountManager() {
        return accountManager;
    }

    /**
     * Stores the token twice: under the caller's type through LegacyAccountTokens, and under
     * "latest_token". clearAccount falls back to the "latest_token" copy when no token of the
     * requested type exists.
     */
    public void setAuthToken(Account account, String tokenType, String token) {
        LegacyAccountTokens.storeAuthToken(accountManager, account, token, tokenType);
        accountManager.setAuthToken(account, "latest_token", token);
        touchLastUpdateTime(account);
    }

    /**
     * The token argument is used as an auth-token type. The flag is set before the platform
     * removal, so findAccount returns null for this account even while the asynchronous
     * removeAccount used before Lollipop MR1 is still pending.
     */
    public void clearAccount(Account account, String token) {
        /*
         * If there is no auth token of the given type, fall back to the latest stored token
         */
        String accountToken = accountManager.peekAuthToken(account, token);

        String lastUsedToken = TextUtils.isEmpty(accountToken) ? accountManager.peekAuthToken(account, "latest_token") : accountToken;
        accountManager.invalidateAuthToken(account.type, lastUsedToken);

        setUserDataInt(account, IS_ACCOUNT_REMOVED_KEY, 1);

        // removeAccountExplicitly exists only from API 22 (Lollipop MR1). Older devices use
        // removeAccount with no callback.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            accountManager.removeAccountExplicitly(account);
        } else {
            accountManager.removeAccount(account, null, null);
        }
    }

    public Account getActiveAccount() {

        if(config.getFoundation().getIsSSOEnabled() != null && config.getFoundation().getIsSSOEnabled()) {
            // The null check above guards against unboxing an unset Boolean. The old account is
            // removed only if findAccount returns it, so one already flagged as removed is left in
            // place.
            Account accountWithOldPackageName = findAccount(config.getPackageName());

            if(accountWithOldPackageName != null) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    accountManager.removeAccountExplicitly(accountWithOldPackageName);
                } else {
                    accountManager.removeAccount(accountWithOldPackageName, null, null);
                }
            }
        }

        return findAccount(config.getAccountType());
    }

    /**
     * The argument is passed as an account type. Only the first account of that type is checked:
     * if it is flagged removed, the result is null even when other accounts of that type exist.
     */
    public Account findAccount(String packageName) {
        Account[] accounts = accountManager.getAccountsByType(packageName);
        return (accounts.length > 0 && !isAccountRemoved(accounts[0])) ? accounts[0] : null;
    }

    public void addAccount(Account account){
        accountManager.addAccountExplicitly(account, null, null);
    }

}
