/*
 * Holds request keys and the 30-second timeout shared by the auth API classes, and builds HTTP
 * Basic authorization values.
 */
package com.pelnenix.sdk.auth;

import com.pelnenix.sdk.utils.Base64;

import java.util.Locale;

public class AuthUtils {

    public static final String EMAIL_KEY = "email";
    public static final String PASSWORD_KEY = "password";
    public static final String FACEBOOK_ACCESS_TOKEN_KEY = "facebookAccessToken";
    public static final String GOOGLE_ACCESS_TOKEN_KEY = "googleAccessToken";
    public static final int REQUEST_TIMEOUT_MS = 30000;
    public static final String AUTHORIZATION_HEADER = "Authorization";
    public static final String ACCESS_TOKEN_KEY_VALUE = "access_token";

    public static final String OAUTH_ACCESS_TOKEN_KEY = "oauth_access_token";
    public static final String LEGACY_ACCESS_TOKEN_KEY = "legacy_access_token";
    public static final String MAIN_ACTIVITY_TASK_BUILDER_KEY = "main_activity_task_builder";
    public static final String USER_CREDENTIALS_KEY = "user_credentials";
    public static final String INVALID_USER_CREDENTIALS_KEY = "invalid_user_credentials";

    private AuthUtils() {
    }

    public static String encodeCredentials(String email, String password) {
        String authString = String.format(Locale.US, "%s:%s", email, password);
        return Base64.encode(authString.getBytes());
    }

    public static String basicAuthHeader(String email, String password) {
        return formatBasicAuth(encodeCredentials(email, password));
    }

    /**
     * Only adds the "Basic " prefix. The argument must already be encoded, such as
     * encodeCredentials output or the configured key that the API classes pass.
     */
    public static String formatBasicAuth(String clientCredentials) {
        return "Basic " + clientCredentials;
    }
}
