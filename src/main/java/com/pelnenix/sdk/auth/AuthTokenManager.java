/*
 * Obtains and renews access tokens for an Android account, keeping the stored credentials in
 * AccountStore up to date. Credentials are read from the latest slot or the legacy slot and
 * renewed when SessionStore reports them expired. They are then exchanged for the requested token
 * type, by copying under SuperAuth or through an SSO call otherwise. The superAuthEnabled flag,
 * read once in the constructor, picks between the SuperAuthApi and PelnenixAuthApi paths. Renewal
 * falls back to a fresh sign-in through a TokenSignIn or OAuthSignIn subclass when the refresh
 * token is rejected, and the SuperAuth path can force a sign-out.
 */
package com.pelnenix.sdk.auth;

import android.accounts.Account;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnenix.config.Foundation;
import com.pelnenix.sdk.analytics.AuthAnalytics;
import com.pelnenix.sdk.auth.api.AuthServices;
import com.pelnenix.sdk.auth.api.impl.AuthRequestOptions;
import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.network.apiclient.APIError;
import com.facebook.AccessToken;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class AuthTokenManager {
	private static final String LOG_TAG = "PelnenixAuth";

	/**
	 * Package-visible, like tokenApi, so the sign-in subclasses in this package can call it
	 * through their outer reference.
	 */
	final PelnenixAuthApi authApi;
	final SuperAuthApi tokenApi;
	private final Foundation foundation;
	private final AuthAnalytics analytics;
	private final AccountStore accountStore;
	private AuthServices authServices;
	private Context context;
	/**
	 * Read once at construction, so later changes in Foundation do not switch an existing instance
	 * between the SuperAuth and OAuth paths.
	 */
	private final boolean superAuthEnabled;
		
	@Inject
	public AuthTokenManager(PelnenixAuthApi authApi,SuperAuthApi tokenApi, Foundation foundation,
											AuthAnalytics analytics, AccountStore accountStore,
											AuthServices authServices, Context ctx) {
		this.authApi = authApi;
		this.tokenApi = tokenApi;
		this.foundation = foundation;
		this.analytics = analytics;
		this.accountStore = accountStore;
		this.authServices = authServices;
		// Keeps the application context rather than the injected one, so this singleton does not
		// hold on to a shorter-lived context.
		this.context = ctx.getApplicationContext();
		this.superAuthEnabled = foundation.getIsSuperAuthEnabled();
	}
	
	/**
	 * <p>Fetch an access token for the given account. It looks for the latest stored credentials of the account (or the
	 * legacy ones), renews them if they have expired, and then obtains an auth token of the requested type from
	 * them. </p>
	 * <p><b>Note:</b> This method may take time to execute.</p>
	 * @param account The account to fetch the token for.
	 * @param authTokenType The type of token to get.
	 * @return An auth token.
	 * @throws AuthException If no usable credentials are found.
	 * @throws APIError If a request fails.
	 */
	private String fetchAccessToken(Account account, String authTokenType) throws AuthException, APIError {
		/*
		  verify credentials are set. if only legacy credentials are found, replace them with new credentials and token type
		 */
        UserCredentials userCredentials = accountStore.getUserCredentials(
                account, "latest_user_credentials");

		// Falls back to the legacy user_credentials slot. Finding credentials there re-saves them
		// under the latest keys with the client credentials string as the token type, which also
		// rewrites the legacy slot (see storeCredentials).
		if (userCredentials == null) {
			userCredentials = accountStore.getUserCredentials(account, "user_credentials");
			if (userCredentials == null) {
				throw new AuthException("invalid_user_credentials",
						"failed to find an auth token for authTokenType or any other credentials. authTokenType:" + authTokenType);
			}
			else {
				Logger.tag(LOG_TAG).i("migrated old pelnenix auth token to the new token type");
				storeCredentials(account, getClientCredentials(), userCredentials);
			}
		} else {
			Logger.tag(LOG_TAG).i("found credentials of another token type");	
		}

		/*
			if token is expired, renew it
		 */
		if (SessionStore.isTokenExpired(userCredentials)) {
			// The token type used for renewal comes from stored user data, not from the
			// authTokenType the caller requested.
			String latestAuthTokenType = accountStore.getUserData(account, "latest_auth_token_type");
			refreshCredentials(account, latestAuthTokenType, userCredentials);
		}

		/*
			get token from credentials
		 */
		userCredentials = authenticateWithCredentials(account, authTokenType, userCredentials);
		String accessToken = userCredentials.getAccessToken();
		return accessToken;
	}

	/**
	 * Non-static inner classes, so each subclass must be created with an enclosing
	 * AuthTokenManager. Its signIn performs a full sign-in that is used when a refresh token is
	 * rejected. TokenSignIn returns a SuperAuth response.
	 */
	abstract class TokenSignIn {
		public abstract SuperAuthTokenResponse signIn() throws APIError;
	}

	/**
	 * OAuth counterpart of TokenSignIn, used by refreshWithOAuthFallback.
	 */
	abstract class OAuthSignIn {
		public abstract OAuthResponse signIn() throws APIError;
	}

	/**
	 * Dispatches on the flag fixed at construction. Both paths pass the response to copyFrom on
	 * userCredentials and store that object without returning anything, so callers keep using the
	 * object they passed in.
	 */
	private void refreshCredentials(Account account, String authTokenType, UserCredentials userCredentials) throws AuthException, APIError {
		if (superAuthEnabled) {
			refreshSuperAuthToken(account, authTokenType, userCredentials);
		} else {
			refreshOAuthToken(account, authTokenType, userCredentials);
		}
	}

	private void refreshOAuthToken(Account account, String authTokenType, UserCredentials userCredentials) throws AuthException, APIError {
		Logger.tag(LOG_TAG).i("refreshing auth token for authTokenType:%s", authTokenType);

		OAuthResponse token;

		// Only Facebook and Pelnenix logins can be renewed; any other login type throws before a
		// request is made.
		switch (userCredentials.getLoginType()) {
			case Facebook:
				token = refreshWithFacebookOAuth(account, userCredentials.getRefreshToken(), authTokenType);
				break;
			case Pelnenix:
				token = refreshWithPassword(userCredentials, authTokenType);
				break;
			default:
				throw new AuthException("invalid_user_credentials", "unsupported oAuth login type");
		}

		userCredentials.copyFrom(token);
		storeCredentials(account, authTokenType, userCredentials);
		Logger.tag(LOG_TAG).i("successfully renewed an auth token for authTokenType:%s", authTokenType);
	}

	private void refreshSuperAuthToken(Account account, String authTokenType, UserCredentials userCredentials) throws AuthException, APIError {
		Logger.tag(LOG_TAG).i("refreshing auth token for authTokenType:%s", authTokenType);

		SuperAuthTokenResponse token;

		// Uses the same login-type dispatch as the OAuth path, but calls go through SuperAuthApi.
		switch (userCredentials.getLoginType()) {
			case Facebook:
				token = refreshWithFacebook(account, userCredentials.getRefreshToken(), authTokenType);
				break;
			case Pelnenix:
				token = refreshWithPelnenix(userCredentials, authTokenType);
				break;
			default:
				throw new AuthException("invalid_user_credentials", "unsupported SuperAuth login type");
		}

		// refreshWithFallback reports failure by returning null after forcing a sign-out; this
		// check turns that into an AuthException for the caller.
		if (token == null) {
			throw new AuthException("invalid_user_credentials", "failed to renew SuperAuth token");
		}

		userCredentials.copyFrom(token);
		storeCredentials(account, authTokenType, userCredentials);
		Logger.tag(LOG_TAG).i("successfully renewed an auth token for authTokenType:%s", authTokenType);
	}
	
	/**
	 * <p>Stores the given credentials and their access token as the latest ones of the account.</p>
	 * @param account The account to store the credentials for.
	 * @param authTokenType The type of the token held by the credentials.
	 * @param userCredentials The credentials to store.
	 */
	private void storeCredentials(Account account, String authTokenType, UserCredentials userCredentials) {
        accountStore.setUserData(account, "latest_auth_token_type", "latest_user_credentials");
        accountStore.setUserDataObject(account, "latest_user_credentials", userCredentials);
        accountStore.setAuthToken(account, "latest_token", userCredentials.getAccessToken());
        // The token and the credentials are also written keyed by authTokenType through
        // LegacyAccountTokens.
        LegacyAccountTokens.storeAuthToken(accountStore.getAccountManager(), account, userCredentials.getAccessToken(), authTokenType);
        LegacyAccountTokens.storeCredentials(accountStore, account, userCredentials, authTokenType);

		/*
			check if the current client's token type matches the client's credentials type. if not don't store credentials.
		 */
        if (getClientCredentials().equals(authTokenType)) {
            accountStore.setUserDataObject(account, "user_credentials", userCredentials);
            accountStore.setAuthToken(account, "pelnenix_token", "null");
        }
	}
	
	/**
	 * Looks up credentials stored directly under the token type name and renews them in place if
	 * they have expired. Returns null without making any request when none are stored.
	 */
	private String getStoredAccessToken(Account account, String authTokenType) throws AuthException, APIError {
		UserCredentials userCredentials = accountStore.getUserCredentials(account, authTokenType);

		if (userCredentials != null) {
			Logger.tag(LOG_TAG).i("found credentials for requested token type:%s", authTokenType);
			if (SessionStore.isTokenExpired(userCredentials)) {
				refreshCredentials(account, authTokenType, userCredentials);
			}
			return userCredentials.getAccessToken();
		} else {
			return null;
		}
	}

    /**
     * Public entry point. It finds the latest credentials for the token type through
     * LegacyAccountTokens and renews them through refreshSuperAuthToken when expired. It returns
     * the access token from that same object, or null when nothing is stored. A failed renewal
     * surfaces as an AuthException.
     */
    public String getAuthToken(Account account, String authTokenType) throws AuthException, APIError {
        UserCredentials authToken = LegacyAccountTokens.findLatestCredentials(accountStore, account, authTokenType);
        
        if (authToken != null) {
            Logger.tag(LOG_TAG).i("found credentials for requested token type:%s", authTokenType);
            if (SessionStore.isTokenExpired(authToken)) {
                refreshSuperAuthToken(account, authTokenType, authToken);
            }
        }
        
        return authToken == null ? null : authToken.getAccessToken();
    }

	/**
	 * OAuth renewal for password logins. If the refresh token is rejected, the fallback signs in
	 * again with the stored email and password.
	 */
	private OAuthResponse refreshWithPassword(UserCredentials userCredentials, String authType) throws AuthException, APIError {
		Logger.tag(LOG_TAG).i("refreshing authentication with user name and password credentials");

		return refreshWithOAuthFallback(
				userCredentials.getRefreshToken(),
				authType,
				new PasswordRenewal(this, userCredentials));
	}

	/**
	 * Returns one of two fixed strings chosen by isTestEnv. The value also serves as the token
	 * type under which migrated legacy credentials are stored, and storeCredentials compares
	 * against it.
	 */
	@NonNull
	String getClientCredentials() {
		return isTestEnv() ?
				"bEFQYjU0ZzNEa2I2ekFZd2dGQWE5WVNvMjZSeWRDSnk6d0toNVpNRUhKcGg5OEpzMA==" : "aGxEcFpBUEYwNW1xakFtZzdjcXRJS0xPaFVyeUI4cDE6dUJqemFrbXhHeDZXdHFBcg==";
	}

	/**
	 * A null setting counts as false, so the second string is used unless the flag is explicitly
	 * true.
	 */
	private boolean isTestEnv() {
		Boolean isTestEnv = foundation.getIsTestEnv();
		return isTestEnv != null && isTestEnv;
	}

	@Nullable
	private SuperAuthTokenResponse refreshWithPelnenix(UserCredentials userCredentials, String authType) {
		return refreshWithFallback(
				userCredentials.getRefreshToken(),
				authType,
				new PasswordTokenRenewal(this, userCredentials));
	}

	/**
	 * Catches every APIError from the refresh and from the fallback. A plain refresh is tried
	 * first. A rejected refresh token triggers the fallback sign-in only when the retry setting is
	 * on, while any other error or a failed sign-in forces a sign-out. Example: refresh rejected,
	 * retry on and sign-in succeeding gives the sign-in response; with retry off the result is a
	 * sign-out and null.
	 */
	@Nullable
	private SuperAuthTokenResponse refreshWithFallback(String refreshToken, String authType, TokenSignIn fallbackSignIn) {
		try {
			return tokenApi.refreshAccessToken(refreshToken, authType);
		} catch (APIError e1) {
			if (tokenApi.isInvalidRefreshToken(e1)) {
				Logger.tag(LOG_TAG).e("refresh token request failed due to an invalid refresh token value");
				analytics.trackTokenRefreshFailure(AuthErrorMapper.AuthError.InvalidRefreshToken.getMessage(), authType);

				if (isRetryOnRefreshFailureEnabled()) {
					try {
						Logger.tag(LOG_TAG).i("retrying sign in before failing the request");
						return fallbackSignIn.signIn();
					} catch (APIError e2) {
						Logger.tag(LOG_TAG).e("sign in request failed. signing out, error:%s", e2.getMessage());
						analytics.trackSignInFailure(e2.getStatusCode(), e2.getMessage(), UserService.LoginType.Pelnenix, "refreshTokenFallback");
						forceSignOut();
					}
				} else {
					forceSignOut();
				}
			}
			else {
				Logger.tag(LOG_TAG).e("refresh token request failed due to unknown error");
				analytics.trackTokenRefreshFailure(e1.getMessage(), authType);
				forceSignOut();
			}
		}

		return null;
	}

	/**
	 * Records the forced sign-out in analytics before asking AuthServices to sign out; the caller
	 * then goes on to return null.
	 */
	private void forceSignOut() {
		Logger.tag(LOG_TAG).w("forceSignOut");
		analytics.trackForceSignOut();
		authServices.signOut(false, null, AuthRequestOptions.AuthRequestSource.create());
	}

	/**
	 * The account's stored Facebook token is captured here and is used only if the refresh token
	 * is rejected.
	 */
	private SuperAuthTokenResponse refreshWithFacebook(Account account, String refreshToken, String authType) {
		Logger.tag(LOG_TAG).i("refreshing authentication with facebook credentials");
		AccessToken token = accountStore.getFacebookToken(account);

		return refreshWithFallback(refreshToken, authType, new FacebookTokenRenewal(this, token));
	}
	
	/**
	 * Exchanges the current access token for one of authTokenType through SSO, then stores the
	 * result. The fresh credentials keep the old login type, email and password but take their
	 * tokens from the response. An APIError that the auth API counts as recoverable becomes an
	 * AuthException with the original as cause; any other is rethrown unchanged.
	 */
	@NonNull
	private UserCredentials authenticateViaSso(Account account, String authTokenType, UserCredentials userCredentails) throws AuthException, APIError {
		try {
			Logger.tag(LOG_TAG).i("authenticating via SSO to get auth token for authTokenType:%s", authTokenType);
			OAuthResponse oAuthResponse = authApi.authenticateWithSso(userCredentails.getAccessToken(), authTokenType);
			UserCredentials newUserCredentials = new UserCredentials();
			newUserCredentials.setLoginType(userCredentails.getLoginType());
			newUserCredentials.copyFrom(userCredentails.getEmail(), userCredentails.getPassword());
			newUserCredentials.copyFrom(oAuthResponse);
			
			storeCredentials(account, authTokenType, newUserCredentials);
			Logger.tag(LOG_TAG).i("successfully obtained an auth token via SSO for authTokenType:%s", authTokenType);
			
			return newUserCredentials;
		} catch (APIError e) {
			if (authApi.isRecoverableError(e)) {
				throw new AuthException("invalid_user_credentials", "invalid access token for SSO", e);
			}

			throw e;
		}
	}
	
	private UserCredentials authenticateWithCredentials(Account account, String authTokenType, UserCredentials userCredentials) throws AuthException, APIError {
		if (superAuthEnabled) {
			return copyCredentialsForSuperAuth(account, authTokenType, userCredentials);
		}
		else {
			return authenticateViaSso(account, authTokenType, userCredentials);
		}
	}

	/**
	 * Unlike refreshWithFallback, this never signs out. A rejected refresh token, with the
	 * fallback off or failing, ends in the AuthException thrown by signOutWithError, and any other
	 * APIError is rethrown to the caller.
	 */
	private OAuthResponse refreshWithOAuthFallback(String refreshToken, String authType, OAuthSignIn fallbackSignIn) throws AuthException, APIError {
		try {
			return authApi.refreshAccessToken(refreshToken, authType);
		} catch (APIError e1) {
			if (authApi.isInvalidRefreshToken(e1)) {
				Logger.tag(LOG_TAG).e("refresh token request failed due to an invalid refresh token value");
				if (isRetryOnRefreshFailureEnabled()) {
					try {
						Logger.tag(LOG_TAG).i("retrying sign in before failing the request");
						return fallbackSignIn.signIn();
					} catch (APIError e2) {
						Logger.tag(LOG_TAG).e("sign in request failed. signing out, error:%s", e2.getMessage());
						signOutWithError(e1, AuthErrorMapper.AuthError.InvalidRefreshToken, authType);
					}
				} else {
					signOutWithError(e1, AuthErrorMapper.AuthError.InvalidRefreshToken, authType);
				}
			}
			else {
				//Pass any other error on
				throw e1;
			}
		}
		return null;
	}

	/**
	 * A missing setting is treated as disabled.
	 */
	private boolean isRetryOnRefreshFailureEnabled() {
		Boolean retryOnRefreshFailure = foundation.getIsRetryLoginOnRefreshTokenFailure();
		return retryOnRefreshFailure != null && retryOnRefreshFailure;
	}

	/**
	 * Tracks the refresh failure in analytics, then always throws an AuthException with the
	 * original APIError as cause; nothing is signed out here.
	 */
	private void signOutWithError(APIError e1, AuthErrorMapper.AuthError error, String authType) throws AuthException {
		analytics.trackTokenRefreshFailure(error.getMessage(), authType);
		throw new AuthException("invalid_user_credentials", error.getMessage(), e1);
	}

	private OAuthResponse refreshWithFacebookOAuth(Account account, String refreshToken, String authType) throws AuthException, APIError {
		Logger.tag(LOG_TAG).i("refreshing authentication with facebook credentials");
		AccessToken token = accountStore.getFacebookToken(account);

		return refreshWithOAuthFallback(refreshToken, authType,  new FacebookOAuthRenewal(this, token));
	}
	
	/**
	 * Makes no request. The credentials are copied into a new object and stored under
	 * authTokenType, so the same SuperAuth token serves every token type.
	 */
	@NonNull
	private UserCredentials copyCredentialsForSuperAuth(Account account, String authTokenType, UserCredentials userCredentails) {
		Logger.tag(LOG_TAG).i("authenticating via super-auth share token :%s", authTokenType);
		
		UserCredentials newUserCredentials = new UserCredentials();
		newUserCredentials.copyFrom(userCredentails);
		
		storeCredentials(account, authTokenType, newUserCredentials);
		Logger.tag(LOG_TAG).i("successfully obtained an super auth token via copy cre authTokenType:%s", authTokenType);
		
		return newUserCredentials;
	}
}
