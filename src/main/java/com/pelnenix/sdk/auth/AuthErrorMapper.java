/*
 * Classifies a failed Pelnenix API response into one AuthError constant, and moves that constant
 * through intents and numeric codes. mapError runs a fixed chain of predicates, and the first one
 * that matches decides the result. Each predicate inspects the HTTP status plus one of three
 * things: the raw response text, the first structured response error, or an OAuth-style JSON body.
 * If none matches, the error's reason picks a generic value. The chosen constant then keeps a
 * reference to the source error, and several predicates search raw responses for the constants'
 * own message texts.
 */
package com.pelnenix.sdk.auth;

import android.content.Intent;
import android.text.TextUtils;

import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.network.apiclient.APIError;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIError;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixApiResponse;
import com.pelnenix.sdk.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.net.HttpURLConnection;

/**
 * Maps failed Pelnenix API responses to AuthError values by status code, server error code and
 * message text.
 */
@Instrumented
public class AuthErrorMapper {

    public static final String EMAIL_NOT_REGISTERED_MESSAGE = "Email is not registered with Pelnenix";
    public static final String TBS_LIMIT_REACHED_MESSAGE = "TBS limit reached";
    /**
     * Compared as a substring by isTbsAccessDenied after both sides are lowercased, so the
     * comparison ignores case.
     */
    public static final String NOT_AUTHORIZED_MESSAGE = "Not authorized to view the solution";
    /**
     * Sentinel returned by getCodeForMessage when no message matches; every enum code is 0 or
     * greater, so -1 cannot collide with a real code.
     */
    public static final int NO_ERROR_CODE = -1;
    public static final String IN_PROGRESS_MESSAGE = "Request is already in progress";

    /**
     * Wraps the plain APIError so it goes through the same checks as a PelnenixAPIError.
     */
    public static AuthError mapApiError(APIError error) {
        return mapError(new PelnenixAPIError(error));
    }

    /**
     * Order matters here. Token errors are checked first. isInvalidFacebookToken must run before
     * isAuthFailure, because a Facebook-token failure has the same code 143 and message and would
     * otherwise become InvalidCredentials. For a 403 whose first error has code "2",
     * isTbsLimitReached wins over isTbsAccessDenied even if the message says not authorized.
     */
    public static AuthError mapError(PelnenixAPIError error) {
        AuthError authError;
        if (isTokenError(error)) {
            // Not null here: mapTokenError tests exactly the same status codes and message
            // substrings as isTokenError, so any error that passed isTokenError matches one of its
            // branches.
            authError = mapTokenError(error);
        } else if (isInvalidFacebookToken(error)) {
            authError = AuthError.InvalidFacebookToken;
        } else if (isAuthFailure(error)) {
            authError = AuthError.InvalidCredentials;
        } else if (isEmailInUse(error)) {
            authError = AuthError.EmailIsInUse;
        } else if (isPasswordTooShort(error)) {
            authError = AuthError.PasswordTooShort;
        } else if (isInvalidRefreshToken(error)) {
            authError = AuthError.InvalidRefreshToken;
        } else if (isInvalidAccessToken(error)) {
            authError = AuthError.InvalidAccessToken;
        } else if (isTbsLimitReached(error)) {
            authError = AuthError.TbsLimitReached;
        } else if(isTbsAccessDenied(error)) {
            authError = AuthError.TbsAccessDenied;
        } else if(isUserNotFound(error)) {
            authError = AuthError.UserDoesNotExist;
        } else {
            authError = mapGenericError(error);
        }
        // Enum constants are single shared instances, so this overwrites the error stored by any
        // earlier call that produced the same constant; getApiError returns the most recent one.
        authError.setApiError(error);
        return authError;
    }

    /**
     * Returns null for anything isTokenError rejects. Within a status the first message found
     * wins, so a 400 body containing both the Facebook-expired and Google-invalid texts maps to
     * TokenFacebookExpired.
     */
    public static AuthError mapTokenError(PelnenixAPIError error) {
        if (!isTokenError(error)) {
            return null;
        }

        String rawResponse = error.getRawResponse();
        int statusCode = error.getStatusCode();
        AuthError authError;
        switch (statusCode) {
            case HttpURLConnection.HTTP_BAD_REQUEST:
                if (rawResponse.contains(AuthError.TokenFacebookExpired.message)) {
                    authError = AuthError.TokenFacebookExpired;
                } else if (rawResponse.contains(AuthError.TokenFacebookInvalid.message)) {
                    authError = AuthError.TokenFacebookInvalid;
                } else if (rawResponse.contains(AuthError.TokenFacebookProfile.message)) {
                    authError = AuthError.TokenFacebookProfile;
                } else if (rawResponse.contains(AuthError.TokenFacebookLoggedOut.message)) {
                    authError = AuthError.TokenFacebookLoggedOut;
                } else if (rawResponse.contains(AuthError.TokenGoogleEmail.message)) {
                    authError = AuthError.TokenGoogleEmail;
                } else if (rawResponse.contains(AuthError.TokenGoogleInvalid.message)) {
                    authError = AuthError.TokenGoogleInvalid;
                } else if (rawResponse.contains(AuthError.EmailNotRegistered.message)) {
                    authError = AuthError.EmailNotRegistered;
                } else {
                    return null;
                }
                break;
            // TokenGoogleInvalid is accepted under both 400 and 403, so that text yields the same
            // constant from either status.
            case HttpURLConnection.HTTP_FORBIDDEN:
                if (rawResponse.contains(AuthError.TokenPelnenixPassword.message)) {
                    authError = AuthError.TokenPelnenixPassword;
                } else if (rawResponse.contains(AuthError.TokenGoogleInvalid.message)) {
                    authError = AuthError.TokenGoogleInvalid;
                } else {
                    return null;
                }
                break;
            case HttpURLConnection.HTTP_NOT_FOUND:
                if (rawResponse.contains(AuthError.TokenPelnenixCredentials.message)) {
                    authError = AuthError.TokenPelnenixCredentials;
                } else if (rawResponse.contains(AuthError.EmailNotRegistered.message)) {
                    authError = AuthError.EmailNotRegistered;
                } else if (rawResponse.contains(AuthError.UserDoesNotExist.message)) {
                    authError = AuthError.UserDoesNotExist;
                } else {
                    return null;
                }
                break;
            default:
                return null;
        }
        return authError;
    }

    /**
     * True for a 400 whose first response error has code "143" and the message "Authentication
     * failure" in any case; only the first entry of getResponseErrors is examined.
     */
    private static boolean isAuthFailure(PelnenixAPIError error) {
        boolean result = false;
        if (error.getStatusCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
            PelnenixApiResponse.ResponseError responseError = error.getResponseErrors()[0];
            result = "143".equals(responseError.getCode()) && AUTH_FAILURE_MESSAGE.equalsIgnoreCase(responseError.getMessage());
        }
        return result;
    }

    /**
     * Same test as isAuthFailure plus the entity "facebookAccessToken", so every match here also
     * matches isAuthFailure.
     */
    private static boolean isInvalidFacebookToken(PelnenixAPIError error) {
        boolean result = false;
        if (error.getStatusCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
            PelnenixApiResponse.ResponseError responseError = error.getResponseErrors()[0];
            result = "143".equals(responseError.getCode())
                    && AUTH_FAILURE_MESSAGE.equalsIgnoreCase(responseError.getMessage())
                    && FACEBOOK_ACCESS_TOKEN_ENTITY.equalsIgnoreCase(responseError.getEntity());
        }
        return result;
    }

    /**
     * Compares the whole message, ignoring case, against the variant ending in a period; "Email
     * Address is in use" without the period does not match.
     */
    private static boolean isEmailInUse(PelnenixAPIError error) {
        if (error.getStatusCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
            PelnenixApiResponse.ResponseError responseError = error.getResponseErrors()[0];
            return EMAIL_IN_USE_WITH_PERIOD_MESSAGE.equalsIgnoreCase(responseError.getMessage());
        }
        return false;
    }

    /**
     * Unlike the other predicates it applies no status check; mapGenericError reaches it only for
     * the AuthenticationError reason.
     */
    private static boolean isFacebookLinkRequired(PelnenixAPIError error) {
        PelnenixApiResponse.ResponseError responseError = error.getResponseErrors()[0];
        return FACEBOOK_LINK_REQUIRED_MESSAGE.equalsIgnoreCase(responseError.getMessage());
    }

    /**
     * Parses the raw body as JSON and reads its "Error" field. A body that is not such JSON throws
     * JsonSyntaxException, which is logged and leaves the result false. Example: {"Error":"invalid
     * refresh token"} matches because the comparison ignores case.
     */
    private static boolean isInvalidRefreshToken(PelnenixAPIError error) {
        boolean result = false;
        if (error.getStatusCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
            try {
                OAuthErrorResponse r = com.newrelic.agent.android.instrumentation.GsonInstrumentation.fromJson(new Gson(), error.getRawResponse(), OAuthErrorResponse.class);
                result = r != null && INVALID_REFRESH_TOKEN_MESSAGE.equalsIgnoreCase(r.error);
            } catch (JsonSyntaxException e) {
                Logger.d("response doesn't contain OAuth response");
            }
        }
        return result;
    }

    /**
     * Public so callers can test for a rejected access token directly. Empty bodies are rejected
     * before parsing. The Error field may hold either the message form or the snake_case code
     * form, and both are compared ignoring case.
     */
    public static boolean isInvalidAccessToken(PelnenixAPIError error) {
        boolean result = false;
        if (error.getStatusCode() == HttpURLConnection.HTTP_BAD_REQUEST &&
                !Utils.isEmpty(error.getRawResponse())) {
            try {
                OAuthErrorResponse response = com.newrelic.agent.android.instrumentation.GsonInstrumentation.fromJson(new Gson(),
                        error.getRawResponse(), OAuthErrorResponse.class);
                result = INVALID_ACCESS_TOKEN_MESSAGE.equalsIgnoreCase(response.error) ||
                        INVALID_ACCESS_TOKEN_CODE.equalsIgnoreCase(response.error);
            } catch (JsonSyntaxException e) {
                Logger.e("failed to parse authentication error response");
            }
        }
        return result;
    }

    /**
     * Case-sensitive substring test of the first error's message against "length must be >="; any
     * text before or after it still matches.
     */
    private static boolean isPasswordTooShort(PelnenixAPIError error) {
        if (error.getStatusCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
            PelnenixApiResponse.ResponseError responseError = error.getResponseErrors()[0];
            return responseError.getMessage().contains(PASSWORD_LENGTH_MESSAGE);
        }
        return false;
    }


    /**
     * Only 400, 403 and 404 are considered; every other status returns false without reading the
     * body. Each status has its own list of AuthError messages, matched as case-sensitive
     * substrings of the raw response, and mapTokenError mirrors these lists.
     */
    public static boolean isTokenError(PelnenixAPIError error) {
        String rawResponse = error.getRawResponse();
        int statusCode = error.getStatusCode();
        boolean isTokenError;
        switch (statusCode) {
            case HttpURLConnection.HTTP_BAD_REQUEST:
                isTokenError =
                        rawResponse.contains(AuthError.TokenFacebookExpired.message)
                                || rawResponse.contains(AuthError.TokenFacebookInvalid.message)
                                || rawResponse.contains(AuthError.TokenFacebookProfile.message)
                                || rawResponse.contains(AuthError.TokenFacebookLoggedOut.message)
                                || rawResponse.contains(AuthError.TokenGoogleEmail.message)
                                || rawResponse.contains(AuthError.TokenGoogleInvalid.message)
                                || rawResponse.contains(AuthError.EmailNotRegistered.message);
                break;
            case HttpURLConnection.HTTP_FORBIDDEN:
                isTokenError = rawResponse.contains(AuthError.TokenPelnenixPassword.message)
                        || rawResponse.contains(AuthError.TokenGoogleInvalid.message);
                break;
            case HttpURLConnection.HTTP_NOT_FOUND:
                isTokenError = rawResponse.contains(AuthError.TokenPelnenixCredentials.message)
                        || rawResponse.contains(AuthError.EmailNotRegistered.message)
                        || rawResponse.contains(AuthError.UserDoesNotExist.message);
                break;
            default:
                return false;
        }
        return isTokenError;
    }

    /**
     * Decided only by the server error code "2" under 403; the message is not examined.
     */
    private static boolean isTbsLimitReached(PelnenixAPIError error) {
        if(error.getStatusCode() == HttpURLConnection.HTTP_FORBIDDEN) {
            String code = error.getResponseErrors()[0].getCode();
            return "2".equals(code);
        }
        return false;
    }

    /**
     * Lowercasing both the first error's message and the constant makes this substring test
     * case-insensitive; it applies to both 400 and 403.
     */
    private static boolean isTbsAccessDenied(PelnenixAPIError error) {
        if(error.getStatusCode() == HttpURLConnection.HTTP_BAD_REQUEST ||
                error.getStatusCode() == HttpURLConnection.HTTP_FORBIDDEN){
            String message = error.getResponseErrors()[0].getMessage().toLowerCase();
            return message.contains(NOT_AUTHORIZED_MESSAGE.toLowerCase());
        }
        return false;

    }

    /**
     * Requires code "0", a non-empty message, and the case-sensitive prefix "No user exists for"
     * at its start, all on a 400.
     */
    private static boolean isUserNotFound(PelnenixAPIError error) {
        boolean result = false;
        if (error.getStatusCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
            PelnenixApiResponse.ResponseError responseError = error.getResponseErrors()[0];
            String errorMessage = responseError.getMessage();
            result = "0".equals(responseError.getCode())
                    && !TextUtils.isEmpty(errorMessage)
                    && errorMessage.startsWith(USER_NOT_FOUND_PREFIX);
        }
        return result;
    }

    /**
     * Fallback used when no specific predicate matched, keyed on the error's reason. For
     * AuthenticationError the Facebook-link message is tested first, then a 403 gives
     * AccessDenied, and anything else gives InvalidCredentials. The three connectivity reasons
     * collapse into NetworkError, and unlisted reasons give UnknownError.
     */
    private static AuthError mapGenericError(PelnenixAPIError error) {
        switch(error.getReason()) {
            case AuthenticationError:
                if (isFacebookLinkRequired(error)) {
                    return AuthError.FacebookMergeRequired;
                }
                if (error.getStatusCode() == HttpURLConnection.HTTP_FORBIDDEN) {
                    return AuthError.AccessDenied;
                }
                return AuthError.InvalidCredentials;
            case NetworkError:
            case TimeoutError:
            case NoConnectionError:
                return AuthError.NetworkError;
            case TOSDeclined:
                return AuthError.TOSDeclined;
            case InProgress:
                return AuthError.InProgress;
            default:
                return AuthError.UnknownError;
        }
    }

    /**
     * Each constant's code equals its declaration index (Ok is 0, AccessBlocked is 33), which
     * fromCode depends on; adding or reordering constants without keeping that alignment changes
     * fromCode's results. The messages of the Token* and EmailNotRegistered constants also serve
     * as the substrings searched for in raw responses.
     */
    public enum AuthError {
        Ok(0, OK_MESSAGE),
        InvalidCredentials(1, INVALID_CREDENTIALS_MESSAGE),
        NetworkError(2, NETWORK_ERROR_MESSAGE),
        UnknownError(3, UNKNOWN_ERROR_MESSAGE),
        InternalServerError(4, SERVER_ERROR_MESSAGE),
        FacebookMergeRequired(5, FACEBOOK_MERGE_MESSAGE),
        InvalidRefreshToken(6, INVALID_REFRESH_TOKEN_MESSAGE),
        InvalidFacebookToken(7, INVALID_FACEBOOK_TOKEN_MESSAGE),
        EmailIsInUse(8, EMAIL_IN_USE_MESSAGE),
        PasswordTooShort(9, PASSWORD_LENGTH_MESSAGE),
        InvalidParameters(10, INVALID_PARAMETERS_MESSAGE),
        UserCanceled(11, USER_CANCELED_MESSAGE),
        AccessDenied(12, ACCESS_DENIED_MESSAGE),
        InvalidPHPSessionCookie(13, INVALID_PHP_SESSION_MESSAGE),
        FacebookLoginError(14, FACEBOOK_LOGIN_ERROR_MESSAGE),
        FacebookEmailPermissionRequired(15, FACEBOOK_EMAIL_PERMISSION_MESSAGE),
        TOSDeclined(16, TOS_DECLINED_MESSAGE),
        InProgress(17, IN_PROGRESS_MESSAGE),
        InvalidAccessToken(18, INVALID_ACCESS_TOKEN_MESSAGE),
        TbsLimitReached(19, TBS_LIMIT_REACHED_MESSAGE),
        /**
         * Uses EMAIL_NOT_REGISTERED_MESSAGE, whereas EmailNotRegistered below holds the different
         * text that is matched in raw responses.
         */
        UserDoesNotExist(20, EMAIL_NOT_REGISTERED_MESSAGE),
        TbsAccessDenied(21, TBS_ACCESS_DENIED_MESSAGE),
        TokenPelnenixPassword(22, "The password is invalidated due to a long period of account inactivity. " +
                "Please, reset your password"),
        TokenPelnenixCredentials(23, "No user exists for provided user credentials(username/password), or password is not valid"),
        TokenFacebookExpired(24, "Error validating access token: Session has expired"),
        TokenFacebookInvalid(25, "Invalid OAuth access token"),
        TokenFacebookProfile(26, "User Profile from provider facebook doesn't contain an email address"),
        TokenFacebookLoggedOut(27, "Error validating access token: The session is invalid because the user logged out"),
        TokenGoogleEmail(28, "AccessToken does not contain scope to retrieve user email"),
        TokenGoogleInvalid(29, "Invalid GoogleAPI access token"),
        EmailNotRegistered(30, "No user found for"),
        CaptchaRequested(31, "Captcha requested"),
        CaptchaFailure(32, "Captcha failure"),
        AccessBlocked(33, "Access blocked"),
        ;
        private final int code;
        private final String message;
        /**
         * Mutable state on a shared constant; it is set by mapError and read through getApiError.
         */
        private PelnenixAPIError apiError;

        AuthError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        /**
         * Inverse of addToIntent. Returns null when the intent has no "sdk-error-code" extra or
         * its value matches no code. The UnknownError default only applies if the extra exists but
         * getIntExtra cannot read it as an int.
         */
        public static AuthError fromIntent(Intent i) {
            if (i.hasExtra("sdk-error-code")) {
                int intExtra = i.getIntExtra("sdk-error-code", UnknownError.code);
                for (AuthError authError : values()) {
                    if (intExtra == authError.code) {
                        return authError;
                    }
                }
            }
            return null;
        }

        /**
         * Indexes values() by code, which works because codes match ordinals; any code outside 0
         * to 33, including NO_ERROR_CODE, throws ArrayIndexOutOfBoundsException.
         */
        public static AuthError fromCode(int code) {
            return AuthError.values()[code];
        }

        /**
         * Exact, case-sensitive message match in declaration order, returning NO_ERROR_CODE when
         * nothing matches. Example: "Captcha failure" returns 32.
         */
        public static int getCodeForMessage(String message) {
            AuthError[] values = AuthError.values();
            for (AuthError value : values) {
                if (message.equals(value.getMessage())) {
                    return value.getCode();
                }
            }
            return NO_ERROR_CODE;
        }

        public String getMessage() {
            return message;
        }

        public boolean isNetworkError() {
            return this.equals(NetworkError);
        }

        @Override
        public String toString() {
            // Example: InvalidCredentials prints as "1: Invalid user name or password".
            return code + ": " + message;
        }

        /**
         * Only the numeric code is stored, so the attached apiError does not travel with the
         * intent.
         */
        public Intent addToIntent(Intent i) {
            i.putExtra("sdk-error-code", code);
            return i;
        }

        public PelnenixAPIError getApiError() {
            return apiError;
        }

        public void setApiError(PelnenixAPIError apiError) {
            this.apiError = apiError;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Groups the four outcomes that mean the supplied login or token was rejected; null or any
     * other constant yields false.
     */
    public static boolean isCredentialError(AuthError authError) {
        return authError == AuthError.InvalidCredentials
                || authError == AuthError.InvalidAccessToken
                || authError == AuthError.InvalidRefreshToken
                || authError == AuthError.InvalidFacebookToken;
    }

    /**
     * The private strings from here on are the texts the predicates match against. The comparisons
     * vary between exact, case-insensitive and substring, so wording and punctuation matter.
     */
    private static final String FACEBOOK_LINK_REQUIRED_MESSAGE = "Pelnenix authentication required to create initial link of Facebook account";
    private static final String FACEBOOK_ACCESS_TOKEN_ENTITY = "facebookAccessToken";
    private static final String EMAIL_IN_USE_WITH_PERIOD_MESSAGE = "Email Address is in use.";
    private static final String PASSWORD_LENGTH_MESSAGE = "length must be >=";
    private static final String INVALID_REFRESH_TOKEN_MESSAGE = "Invalid Refresh Token";
    private static final String AUTH_FAILURE_MESSAGE = "Authentication failure";
    private static final String INVALID_ACCESS_TOKEN_MESSAGE = "Invalid access token";
    private static final String INVALID_ACCESS_TOKEN_CODE = "invalid_access_token";
    private static final String USER_NOT_FOUND_PREFIX = "No user exists for";
    private static final String TBS_ACCESS_DENIED_MESSAGE = "Not authorized to view the solution";
    //region map to codes
    public static final String OK_MESSAGE = "Ok";
    public static final String INVALID_CREDENTIALS_MESSAGE = "Invalid user name or password";
    public static final String NETWORK_ERROR_MESSAGE = "Network error, please check your network connection";
    public static final String UNKNOWN_ERROR_MESSAGE = "Oops something went wrong, please try again later";
    public static final String SERVER_ERROR_MESSAGE = "There was a server error, please try again later";
    public static final String FACEBOOK_MERGE_MESSAGE = "Pelnenix password missing to merge accounts";
    public static final String INVALID_FACEBOOK_TOKEN_MESSAGE = "Invalid Facebook token";
    public static final String EMAIL_IN_USE_MESSAGE = "Email Address is in use";
    public static final String INVALID_PARAMETERS_MESSAGE = "One of the login values is missing or invalid";
    public static final String USER_CANCELED_MESSAGE = "The user canceled the operation";
    public static final String ACCESS_DENIED_MESSAGE = "Request forbidden";
    //endregion
    public static final String INVALID_PHP_SESSION_MESSAGE = "Invalid PHP session id cookie";
    public static final String FACEBOOK_LOGIN_ERROR_MESSAGE = "Unable to authenticate with Facebook";
    public static final String FACEBOOK_EMAIL_PERMISSION_MESSAGE = "Sorry \u2013 Could not create account since we did not get email info from Facebook. Please sign up using email and password";
    public static final String TOS_DECLINED_MESSAGE = "Terms of service declined";

    /**
     * Minimal shape for OAuth-style error bodies; only the capitalized "Error" key is mapped, and
     * Gson ignores other fields.
     */
    private static class OAuthErrorResponse {

        @SerializedName("Error")
        public String error;
    }
}
