package com.pelnenix.sdk.auth;

import android.accounts.Account;

import androidx.annotation.VisibleForTesting;

import app.analytics.ConfigManager;
import app.prefs.PreferenceStore;

import com.pelnenix.sdk.auth.api.AuthServices;
import com.pelnenix.sdk.auth.api.impl.AuthRequestOptions;
import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.utils.PelnenixCookieManager;
import com.pelnenix.sdk.utils.Utils;
import com.facebook.AccessToken;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * SessionStore saves and restores the current session using Android's AccountManager.
 * Most of the operations are performed by reading the data previously stored in the account.
 */
@Singleton
@Instrumented
public class SessionStore implements Identifiable, UserService {

    private static final String TAG = "PelnenixAuth";
    /**
     * API user context key.
     *
     * @see com.pelnenix.sdk.auth.UserCredentials
     */
    static final String USER_CONTEXT_KEY = "userContext";
    /**
     * User info file key
     *
     * @see com.pelnenix.sdk.auth.UserInfo
     */
    static final String USER_INFO_FILE_KEY = "user_info";
    /**
     * Login states. STATE_NONE means no decision yet. ensureEnabled moves to STATE_DISABLED the
     * first time an account is seen while the store isn't enabled, so the sign-in prompt is posted
     * only once. STATE_ENABLED is set only by the constructor, migration, refreshSession and
     * saveAccount.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_ENABLED = 1;
    private static final int STATE_DISABLED = 2;
    /**
     * Keys used in the account's user data
     */
    public static final String LOGIN_TYPE_KEY = "loginType";
    /**
     * This key is written both to the account's user data and to the preferences. refreshData
     * treats the session as stale whenever the two strings differ.
     */
    public static final String LAST_UPDATE_TIME_KEY = "lastUpdateTime";
    public static final String FACEBOOK_ACCESS_TOKEN_KEY = "facebook_access_token";
    public static final String USER_CREDENTIALS_KEY = "user_credentials";
    public static final String LATEST_TOKEN_KEY = "latest_token";
    public static final String LATEST_USER_CREDENTIALS_KEY = "latest_user_credentials";
    public static final String LATEST_AUTH_TOKEN_TYPE_KEY = "latest_auth_token_type";
    public static final String USER_INFO_KEY = "user_info";
    public static final String USER_DISPLAY_NAME_KEY = "user_display_name";
    /**
     * API `access_token`.
     */
    static final String PELNENIX_TOKEN_KEY = "pelnenix_token";

    static final String USER_ID_KEY = "user_id";

    private final ConfigManager appConfig;
    private final PreferenceStore preferences;
    private final AccountStore accountStore;
    private final String accountType;
    private final EventBus eventBus;
    private final FacebookAuthManager facebookTokenManager;
    private final PelnenixCookieManager cookieManager;
    private final AuthenticationFailurePresenter failurePresenter;

    private UserCredentials credentials;
    /**
     * An empty string means no signed-in user. The constructor relies on a stored null to detect
     * that no id was ever written.
     */
    private volatile String userId = "";

    private UserInfo userInfo;
    private AccessToken facebookToken;

    private volatile int loginState = STATE_NONE;

    private EmailCallback userIdListener;
    private AuthServices authServices;
    @Inject
    public SessionStore(ConfigManager config, PreferenceStore pref,
                        PreferenceStore legacyPref, PelnenixCookieManager cookieManager,
                        EventBus eventBus, FacebookAuthManager facebookTokenManager,
                        AccountStore accountStore, AuthenticationFailurePresenter failurePresenter) {
        appConfig = config;
        this.cookieManager = cookieManager;
        this.eventBus = eventBus;
        this.facebookTokenManager = facebookTokenManager;
        this.accountStore = accountStore;
        this.failurePresenter = failurePresenter;

        preferences = pref;
        // This value is passed as the type to token storage and clearAccount. New Accounts are
        // created with appConfig.getAccountType() instead.
        accountType = appConfig.getEncryptedKey();

        eventBus.register(this);

        // A null result means the key was never written. Every migration path calls setUserId, so
        // migration runs at most once.
        userId = preferences.getString(USER_ID_KEY, null);
        if (userId == null) {
            migrateFromPreviousVersion(legacyPref, config);
        } else {
            // A stored empty id leaves the state at STATE_NONE.
            if (hasUserId()) {
                setLoginState(STATE_ENABLED);
            }
        }

        // The refresh is forced, so account data loads even when the stored update times already
        // match.
        forceRefresh();
    }

    private int getLoginState() {
        return loginState;
    }

    private String getFullName() {
        String firstName = getFirstName();
        String lastName = getLastName();
        if (!Utils.isEmpty(firstName) && !Utils.isEmpty(lastName)) {
            // For example, first name "A" and last name "B" give "A B". If either name is empty,
            // the email is used instead.
            return String.format("%s %s", firstName, lastName);
        }

        String email = resolveEmail(credentials, userInfo);
        if (!Utils.isEmpty(email)) {
            return email;
        }

        return "";
    }

    private String getFirstName() {
        return userInfo != null ? userInfo.getFirstName() : "";
    }

    private String getLastName() {
        return userInfo != null ? userInfo.getLastName() : "";
    }

    private boolean isEnabled() {
        return getLoginState() == STATE_ENABLED;
    }

    private boolean hasUserId() {
        return !Utils.isEmpty(userId);
    }

    private void notifyAccountAdded() {
        Logger.i("notifying that an account was added");

        // authServices must already be set through setAuthServices when an account is first loaded
        // here.
        authServices.refresh(AuthState2.forAnonymous(), AuthRequestOptions.AuthRequestSource.create());
    }

    private void signOutOnAccountRemoved() {
        // true makes signOutAndNotify also sign out through authServices and post a login-required
        // event.
        signOutAndNotify(true);
    }

    /**
     * Returns false unless enabled. Only the first call in a non-enabled state prompts for
     * sign-in. Later calls just log until clearSession or refreshData resets the state to
     * STATE_NONE.
     */
    private boolean ensureEnabled() {
        if (!isEnabled()) {
            if (getLoginState() != STATE_DISABLED) {
                setLoginState(STATE_DISABLED);
                promptSignIn();
            } else {
                Logger.tag(TAG).d("account isn't enabled yet");
            }
            return false;
        }
        return true;
    }

    /**
     * Attempts to read the old SharedPreferences keys and retrieve the saved user details
     * from the SharedPreferences file.
     * The credentials are saved only if the user's email was saved there too.
     *
     * @param pref The preferences to read from
     */
    private void migrateFromPreviousVersion(PreferenceStore pref, ConfigManager config) {

        // Only one package name is migrated. Other apps store an empty id, which also stops
        // migration from being attempted again.
        if (!"com.pelnenix".equals(config.getPackageName())) {
            Logger.tag(TAG).d("application doesn't require migration");
            setUserId("");
            return;
        }

        UserCredentials credentials = pref.getObject(UserCredentials.class, USER_CONTEXT_KEY);
        AccessToken facebookToken = null;
        if (credentials != null) {
            // The login type is restored first, because it decides whether a Facebook token is
            // fetched.
            credentials.restoreLoginTypeIfNeeded();
            if (credentials.getLoginType() == LoginType.Facebook) {
                facebookToken = facebookTokenManager.getAccessToken();
            }
        }
        UserInfo userInfo = pref.getObject(UserInfo.class, USER_INFO_FILE_KEY);

        // Migration needs both stored objects and a non-empty email from either one.
        if (credentials != null && userInfo != null && !Utils.isEmpty(resolveEmail(credentials, userInfo))) {
            Logger.tag(TAG).i("application had a signed-in user in the previous app's version");
            // remove the previous details
            pref.remove(USER_CONTEXT_KEY);
            pref.remove(USER_INFO_FILE_KEY);

            // setup the internal fields
            this.credentials = credentials;
            this.userInfo = userInfo;
            this.facebookToken = facebookToken;

            setUserId(userInfo.getUUID());
            setLoginState(STATE_ENABLED);

            // save the credentials into AccountManager only if there's no account yet
            if (!isExpired()) {
                Logger.tag(TAG).i("migrating old credentials to AccountManager");
                saveAccount(credentials.getLoginType());
            }
        } else {
            // signed out state
            Logger.tag(TAG).i("application was in a signed-out state in the previous app's version");
            setUserId("");
        }
    }

    private synchronized void refreshFromAccount(Account account) {
        // sync last update time from account to global preference
        syncLastUpdateTime(account);

        if (!ensureEnabled()) {
            return;
        }

        failurePresenter.cancelNotification();

        // Captured before loading, so "account added" is announced only when the store had no
        // user, and only after user info and credentials both load.
        boolean shouldNotify = !hasUserId();

        // User info loads first so the user-id check runs before the credentials are replaced.
        // Either failure signs out and stops the load.
        if (!loadUserInfo(account)) {
            return;
        }

        if (!loadCredentialsFromAccount(account)) {
            return;
        }

        if (shouldNotify) {
            setUserId(userInfo.getUUID());
            notifyAccountAdded();
        }
        Logger.tag(TAG).i("loaded credentials from AccountManager");
    }

    private boolean loadCredentialsFromAccount(Account account) {
        UserCredentials foundCredentials = LegacyAccountTokens.findLatestCredentials(accountStore, account, accountType);
        if(foundCredentials != null) {
            credentials = foundCredentials;
            loadFacebookToken(account);
        }

        if (foundCredentials != null) {
            credentials = new UserCredentials();
            credentials.copyFrom(foundCredentials);
            loadFacebookToken(account);
        } else {
            // missing/invalid tokens for existing account
            signOutWithError(account, "invalid_user_credentials");
            return false;
        }
        return true;
    }

    private boolean loadUserInfo(Account account) {
        UserInfo loadedUserInfo = accountStore.getUserInfo(account);
        if (loadedUserInfo == null) {
            // missing user info for existing account
            signOutWithError(account, "invalid_user_credentials");
            return false;
        }

        // An empty current id never counts as a change. For example, ("", "x") and ("x", "x") keep
        // the session, while ("x", "y") signs out.
        if (isEmailChanged(userId, loadedUserInfo.getUUID())) {
            // The previous account id is different from the newly loaded account id
            Logger.tag(TAG).i("detected that account contains a different user");
            signOutOnAccountRemoved();
            promptSignIn();
            return false;
        }

        userInfo = loadedUserInfo;
        return true;
    }

    private void syncLastUpdateTime(Account account) {
        String lastUpdateTime = accountStore.getLastUpdateTime(account);
        setLastUpdateTime(lastUpdateTime);
        // An account with no time gets the current milliseconds in both places, so the next
        // staleness check matches.
        if (lastUpdateTime == null) {
            lastUpdateTime = String.valueOf(System.currentTimeMillis());
            setLastUpdateTime(lastUpdateTime);
            accountStore.setUserData(account, LAST_UPDATE_TIME_KEY, lastUpdateTime);
        }
    }

    private void clearSession() {
        facebookTokenManager.logout();

        userInfo = null;
        credentials = null;
        facebookToken = null;

        // An empty time differs from any stored account time, so the next refreshIfStale reloads.
        setLastUpdateTime("");
        // Resetting to STATE_NONE lets ensureEnabled prompt again.
        setLoginState(STATE_NONE);

        setUserId("");
        cookieManager.removeAllCookies();
    }

    private void promptSignIn() {
        Logger.tag(TAG).i("detected that an account has been added to AccountManager, showing a dialog to sign in");

        eventBus.post(AuthStateFlags.forExpired());
    }

    /**
     * Returns the user's nickname.
     *
     * @return String an empty String if the user info is missing.
     */
    @Override
    public String getNickname() {
        // Like the other getters, this reloads from the account only when its update time differs
        // from the saved one.
        refreshIfStale();
        return userInfo != null ? userInfo.getNickname() : "";
    }

    @Override
    public String getIdentifier() {
        return getAccessToken();
    }

    @Override
    public String getDisplayName() {
        if (!isLoggedIn()) {
            return "";
        }
        return getFullName();
    }

    @Override
    public String getImageLink() {
        refreshIfStale();
        return userInfo != null ? userInfo.getImageLink() : "";
    }

    @Override
    @Deprecated
    public boolean isSignedIn() {

        return LegacyAccountTokens.restoreCredentials(accountStore, accountType);
    }

    /**
     * Returns the user's email.
     *
     * @return String an empty String if the user info is missing.
     */
    @Override
    public String getEmail() {
        refreshIfStale();
        return resolveEmail(credentials, userInfo);
    }

    /**
     * Returns the user's password
     *
     * @return String an empty String if the user isn't logged in.
     */
    @Override
    public String getPassword() {
        refreshIfStale();
        return credentials != null ? credentials.getPassword() : "";
    }

    /**
     * Returns the user's email from the credentials or the user info.
     *
     * @return the user's email or an empty String
     */
    @Override
    public String getError() {
        refreshIfStale();
        return resolveEmail(credentials, userInfo);
    }

    /**
     * Returns whether there's no user id while the account is still disabled.
     */
    @Override
    public boolean isRefreshing() {
        refreshIfStale();
        // True only while the prompt has been shown and the user hasn't signed in yet.
        return !hasUserId() && getLoginState() == STATE_DISABLED;
    }

    /**
     * Checks if an account is saved in AccountManager.
     *
     * @return boolean return true if an account exists.
     */
    @Override
    public boolean isExpired() {
        // Reports only whether an account exists, not whether any token has expired.
        return getAccount() != null;
    }

    @Override
    public void refreshSession() {
        // Does nothing when already enabled. Otherwise the refresh is forced because the stored
        // times may already be equal.
        if (!isEnabled()) {
            Logger.tag(TAG).i("enabling Acme Account");

            setLoginState(STATE_ENABLED);
            forceRefresh();
        }
    }

    /**
     * Gets a callback from {@link FacebookAuthManager} when the Facebook token has changed
     * and updates the token saved in the account.
     *
     * @param event the event holding the new token
     */
    @Subscribe
    public void onEvent(FacebookAuthManager.TokenChangeEvent event) {
        Account account = getAccount();
        // Only an existing, enabled Facebook session is updated, and the account is written only
        // when the token actually differs.
        if (account != null && isEnabled()
                && credentials != null && credentials.getLoginType() == LoginType.Facebook) {
            if (this.facebookToken == null || !this.facebookToken.equals(event.newToken)) {
                Logger.tag(TAG).i("detected that Facebook access token has changed");
                this.facebookToken = event.newToken;
                accountStore.setFacebookToken(account, this.facebookToken);
            }
        }
    }

    /**
     * Returns the user's id.
     *
     * @return String an empty String if the user info is missing.
     */
    @Override
    public String getUserId() {
        return getPelnenixId();
    }

    /**
     * Returns the user info serialized as JSON.
     *
     * @return String "null" if the user info is missing.
     */
    @Override
    public String getUserInfoJson() {
        refreshIfStale();
        // The literal "null" is returned when there is no user info.
        return userInfo != null ? GsonInstrumentation.toJson(new Gson(), userInfo) : "null";
    }

    /**
     * Gets the current corresponding {@link Account} for the current credentials in store.
     *
     * @return An {@link Account} object representing the current credentials in this store or
     * null if no account is saved.
     */
    public
    @androidx.annotation.Nullable
    Account getAccount() {
        return accountStore.getActiveAccount();
    }

    public UserCredentials getCredentials() {
        return credentials;
    }

    public String getLastUpdateTime() {
        // Returns an empty string until a time has been stored.
        return preferences.getString(LAST_UPDATE_TIME_KEY, "");
    }

    /**
     * Checks if the token has expired.
     *
     * @return boolean return true if the saved token has expired.
     */
    protected boolean isAccessTokenExpired() {
        refreshIfStale();

        return isTokenExpired(credentials);
    }

    /**
     * Forces the SessionStore to refresh the data saved in account.
     */
    protected void forceRefresh() {
        refreshData(true);
    }

    /**
     * Refreshes the data from the account if the account's last update time differs from the saved one.
     */
    protected void refreshIfStale() {
        refreshData(false);
    }

    /**
     * Clears the credentials and deletes the SessionStore account.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public void clearCredentials() {
        Logger.tag(TAG).i("clearing credentials and removing Acme account");

        Account account = getAccount();
        if (account != null) {
            // false means authServices is not notified. Without an account, only local state is
            // cleared.
            clearAccountData(account, false);
        } else {
            clearSession();
        }
    }

    /**
     * Returns whether the user associated with the account is logged in.
     *
     * @return boolean true if the user is logged in.
     */
    @Override
    public boolean isLoggedIn() {
        refreshIfStale();

        return isEnabled() && hasUserId();
    }

    /**
     * Returns the login type for the user's account.
     *
     * @return The user's {@link com.pelnenix.sdk.auth.UserService.LoginType}.
     */
    @Override
    public LoginType getLoginType() {
        Account account = getAccount();
        if (account == null) {
            return LoginType.Anonymous;
        }
        // A missing stored login type falls back to Anonymous.
        return LoginType.fromValue(
                accountStore.getUserDataInt(account, SessionStore.LOGIN_TYPE_KEY, LoginType.Anonymous.getValue())
        );
    }

    /**
     * Gets the account id
     *
     * @return String an empty String if it's missing.
     */
    @Override
    public String getPelnenixId() {
        refreshIfStale();
        return userInfo != null ? userInfo.getUUID() : "";
    }

    /**
     * Updates the local fields from the account information when {@code force} is true or the
     * account's last update time differs from the saved one.
     * Signs out if there's no account but a user id is still saved.
     *
     * @param force whether it should refresh even if the data isn't stale
     */
    private synchronized void refreshData(boolean force) {

        Account account = getAccount();
        if (account != null) {

            // refresh only if the data is stale
            String lastUpdateTime = accountStore.getLastUpdateTime(account);

            // Staleness is plain string equality between the account time and the saved
            // preference.
            if (force
                    || !getLastUpdateTime().equals(lastUpdateTime)) {
                Logger.tag(TAG).d("refreshing data from AccountManager");
                refreshFromAccount(account);
            }
        } else {
            // A saved id with no account means the account was removed outside the app.
            if (hasUserId()) {
                // in case there's no account, and the user is logged in
                signOutOnAccountRemoved();
            } else if (getLoginState() == STATE_DISABLED) {
                // Clears the one-time prompt flag so a later account can prompt again.
                setLoginState(STATE_NONE);
            }
        }
    }

    private void setCredentials(UserInfo userInfo, SuperAuthTokenResponse superAuthTokenResponse, String email,
                                String password,
                                LoginType loginType) {
        this.userInfo = userInfo;
        // A new object is built each time. Email and password are copied before the token
        // response.
        this.credentials = new UserCredentials();
        this.credentials.setLoginType(loginType);
        this.credentials.copyFrom(email, password);
        this.credentials.copyFrom(superAuthTokenResponse);
    }

    private void loadFacebookToken(Account account) {
        // Requires credentials to be non-null.
        if (credentials.getLoginType() == LoginType.Facebook) {
            AccessToken token = accountStore.getFacebookToken(account);
            if (token != null) {
                facebookToken = token;
                facebookTokenManager.setCurrentAccessToken(facebookToken);
            } else {
                Logger.tag(TAG).i("facebook access token is missing although access token isn't");
            }
        }
    }

    private void setUserId(String value) {
        userId = value;
        // The id is persisted at once, and the listener is told on every change, including "".
        preferences.putString(USER_ID_KEY, userId);
        if (userIdListener != null) {
            userIdListener.onEmailReceived(value);
        }
    }

    private boolean isEmailChanged(String currentId, String newId) {
        return !Utils.isEmpty(currentId) && !currentId.equals(newId);
    }

    private void setLoginState(int loginState) {
        this.loginState = loginState;
    }

    private void clearAccountData(Account account, boolean byExternalApp) {
        // The account is cleared before the in-memory session.
        accountStore.clearAccount(account, accountType);

        signOutAndNotify(byExternalApp);
    }

    /**
     * Returns the accessToken from the current credentials
     *
     * @return accessToken or an empty String if there are no credentials
     */
    @Override
    public String getAccessToken() {
        refreshIfStale();

        return credentials != null ?
                credentials.getAccessToken() :
                "";
    }

    private void signOutWithError(Account account, String errorCode) {
        Logger.tag(TAG).e("detected an account error:%s, signing out", errorCode);

        accountStore.clearAccount(account, accountType);

        // Captured before clearSession nulls them, so the sign-in screen can still receive the
        // email.
        UserCredentials cred = credentials;
        UserInfo original = userInfo;
        clearSession();

        eventBus.post(AuthState2.forAuthenticated(true));

        failurePresenter.startSignInForRemovedAccount(resolveEmail(cred, original));
    }

    private void signOutAndNotify(boolean byExternalApp) {
        Logger.tag(TAG).i("detected that account or credentials has been removed from AccountManager, signing out");

        clearSession();
        if (byExternalApp) {
            // Without authServices, neither the server sign-out nor the login-required event
            // happens.
            if (authServices != null) {
                authServices.signOut(false, null, AuthRequestOptions.AuthRequestSource.create());
                eventBus.post(AuthStateFlags.forLoginRequired(AuthState2.forAuthenticated(false).isAuthenticatedAndRetryable()));
            }
        }
    }

    /**
     * Adds an Android account of this app's account type if one hasn't been added yet and
     * sets its user data and the auth token
     */
    private synchronized void saveAccount(LoginType loginType) {
        Logger.tag(TAG).d("saving account details");

        Account account = getAccount();
        if (account == null) {
            Logger.tag(TAG).i("creating an account");

            // The new account's name is the resolved email.
            account = new Account(resolveEmail(credentials, userInfo), appConfig.getAccountType());
            accountStore.addAccount(account);
        }

        LegacyAccountTokens.storeCredentials(accountStore, account, this.credentials, accountType);

        LegacyAccountTokens.storeAuthToken(accountStore.getAccountManager(), account, this.credentials.getAccessToken(), accountType);

        setLoginState(STATE_ENABLED);
        setUserId(this.userInfo != null ? this.userInfo.getUUID() : "");

        // getLoginType reads this value back, defaulting to Anonymous.
        accountStore.setUserDataInt(account, LOGIN_TYPE_KEY, loginType.getValue());

        // Set the latest_auth_token_type value
        accountStore.setUserData(account, LATEST_AUTH_TOKEN_TYPE_KEY, LATEST_USER_CREDENTIALS_KEY);
        accountStore.setUserDataObject(account, LATEST_USER_CREDENTIALS_KEY, this.credentials);
        accountStore.setUserDataObject(account, LATEST_TOKEN_KEY, this.credentials.getAccessToken());

        accountStore.setUserDataObject(account, USER_INFO_KEY, this.userInfo);
        accountStore.setUserData(account, USER_DISPLAY_NAME_KEY, getFullName());
        if (this.credentials.getLoginType() == LoginType.Facebook) {
            accountStore.setFacebookToken(account, facebookToken);
        }

        // This copy keeps only the login type, id, email and password, without the token response
        // fields.
        UserCredentials userCredentialsCopy = new UserCredentials();
        userCredentialsCopy.setLoginType(this.credentials.getLoginType());
        userCredentialsCopy.setPelnenixId(this.credentials.getPelnenixId());
        userCredentialsCopy.copyFrom(this.credentials.getEmail(), this.credentials.getPassword());
        accountStore.setUserDataObject(account, USER_CREDENTIALS_KEY, userCredentialsCopy);
        // Stores the literal string "null" as the token value.
        accountStore.setAuthToken(account, PELNENIX_TOKEN_KEY, "null");

        // Reads back the account's time so refreshIfStale doesn't reload data this method just
        // wrote.
        setLastUpdateTime(accountStore.getLastUpdateTime(account));
    }

    /**
     * Sets the user's credentials after sign-in and saves them into the SessionStore Account.
     * The Android {@link Account} is created if it doesn't exist yet.
     *
     * @param userInfo the signed-in user's info
     */
    public void setUserNameAndPassword(@androidx.annotation.Nullable UserInfo userInfo, SuperAuthTokenResponse superAuthTokenResponse,
                                       String email, String password, LoginType loginType) {

        Logger.tag(TAG).d("setting user name and password");
        setCredentials(userInfo, superAuthTokenResponse, email, password, loginType);
        saveAccount(loginType);
    }

    public void setFacebookCredentials(UserInfo userInfo, SuperAuthTokenResponse superAuthTokenResponse,
                                       String email, AccessToken accessToken) {

        Logger.tag(TAG).d("setting Facebook credentials");
        setCredentials(userInfo, superAuthTokenResponse, email, null, LoginType.Facebook);
        this.facebookToken = accessToken;
        saveAccount(LoginType.Facebook);
    }

    private void setOAuthCredentials(UserInfo userInfo, OAuthResponse oAuthResponse, String email,
                                     String identifier,
                                     LoginType loginType) {
        this.userInfo = userInfo;
        credentials = new UserCredentials();
        credentials.setLoginType(loginType);
        credentials.copyFrom(email, identifier);
        credentials.copyFrom(oAuthResponse);
    }

    /**
     * Updates the user's profile data. Configures the first and last names for the account and
     * the account label
     *
     * @param userInfo The new {@link UserInfo} instance
     */
    protected void updateUserInfo(UserInfo userInfo) {
        Logger.tag(TAG).d("setting user info");

        // copyFrom merges into the existing object. A new one is created only when none is loaded.
        if (this.userInfo == null) {
            this.userInfo = new UserInfo();
        }
        this.userInfo.copyFrom(userInfo);
        Account account = getAccount();
        // The display name and user info are written back only when an account exists.
        if (account != null) {
            accountStore.setUserData(account, USER_DISPLAY_NAME_KEY, getFullName());
            accountStore.setUserDataObject(account, USER_INFO_KEY, this.userInfo);
        }
    }

    /**
     * Extracts the user's email from {@code credentials} or {@code userInfo}.
     * {@code userInfo} may be <code>null</code>.
     * Priority is to return the email from the credentials.
     *
     * @param credentials {@link UserCredentials} instance
     * @param userInfo    {@link UserInfo} instance
     * @return the user's email stored in the user credentials or user info or an empty String
     */
    protected static String resolveEmail(UserCredentials credentials, UserInfo userInfo) {
        if (credentials != null && !Utils.isEmpty(credentials.getEmail())) {
            return credentials.getEmail();
        }
        return userInfo != null ? userInfo.getEmail() : "";
    }

    /**
     * Checks if the token has expired.
     *
     * @param userCredentials {@link com.pelnenix.sdk.auth.UserCredentials} instance to test
     * @return boolean return true if the token has expired.
     */
    protected static boolean isTokenExpired(UserCredentials userCredentials) {
        Logger.tag(TAG).d("isAccessTokenExpired: authTokenType is empty?  " + (userCredentials == null || Utils.isEmpty(userCredentials.getAccessToken())));
        // A null or empty access token counts as expired.
        boolean isAccessTokenExpired = true;

        // check the expiration date of the access token
        if (userCredentials != null && !Utils.isEmpty(userCredentials.getAccessToken())) {
            // The issue time is in milliseconds and the lifetime in seconds. For example,
            // 1,000,000 + 3,600 × 1000 = 4,600,000.
            long expirationDate = userCredentials.getIssuedAt() + (userCredentials.getExpiresIn() * 1000);
            long currentDate = System.currentTimeMillis();
            Logger.tag(TAG).d("isAccessTokenExpired: expirationDate = " + expirationDate);
            Logger.tag(TAG).d("isAccessTokenExpired: currentDate = " + currentDate);
            Logger.tag(TAG).d("isAccessTokenExpired: System.currentTimeMillis() >= expirationDate = " + (currentDate >= expirationDate));
            // Reaching the expiration instant exactly counts as expired.
            isAccessTokenExpired = currentDate >= expirationDate;
        }
        return isAccessTokenExpired;
    }

    @Override
    public void setLoginListener(@androidx.annotation.NonNull EmailCallback loginListener) {
        this.userIdListener = loginListener;
        // The listener must be non-null. It is called immediately with the current id, which may
        // trigger a refresh.
        this.userIdListener.onEmailReceived(getPelnenixId());
    }

    @Override
    public void logout() {
        Account account = getAccount();
        if (account != null) {
            Logger.tag(TAG).e("detected invalid user credentials, removing account");

            // Clears the account and session, then shows the sign-in flow with the last email.
            signOutWithError(
                    account, "invalid_user_credentials");
        }
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        preferences.putString(LAST_UPDATE_TIME_KEY, lastUpdateTime);
    }

    public void setAuthServices(AuthServices authServices) {
        this.authServices = authServices;
    }
}
