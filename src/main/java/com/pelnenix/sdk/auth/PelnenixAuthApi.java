/*
 * Sends OAuth token grants, registration and password-reset calls through PelnenixAPIClient. Every
 * token grant ends in postOAuthRequestWithHeaders. That method adds the default Basic
 * Authorization header when headers are null, merges in DDoS-prevention headers, disables caching,
 * applies the timeout and blocks on executeRequest, so failures come back as a thrown APIError.
 * Registration also blocks, while requestPasswordReset hands its request to submitRequest with a
 * callback. isInvalidRefreshToken and isRecoverableError classify errors through AuthErrorMapper.
 */
package com.pelnenix.sdk.auth;

import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.network.apiclient.APIError;
import com.pelnenix.sdk.network.apiclient.APIErrorReason;
import com.pelnenix.sdk.network.apiclient.APIRequest;
import com.pelnenix.sdk.network.apiclient.APIRequestCallback;
import com.pelnenix.sdk.network.apiclient.HeaderUtil;
import com.pelnenix.sdk.network.apiclient.Method;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIError;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIRequest;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixApiResponse;
import com.facebook.AccessToken;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PelnenixAuthApi {

    private final static String LOG_TAG = "ExamploAuth";
    private final static String USERNAME_KEY = "username";
    private static final String GRANT_TYPE_KEY = "grant_type";
    private static final String REFRESH_TOKEN_KEY = "refresh_token";
    private final static String OAUTH_TOKEN_PATH = "oauth/token";
    private static final String SSO_TOKEN_PATH = "oauth/token-sso";
    private static final String OAUTH_REFRESH_PATH = "oauth/refreshToken";
    private final static String FACEBOOK_TOKEN_PATH = "oauth/fb_token";
    private final static String TOS_ACCEPTED_KEY = "tosaccepted";
    private static final String USER_PATH = "v1/user";
    private final static String FORGOT_PASSWORD_PATH = "v1/user/_/forgotpassword";


    private final PelnenixAPIClient apiClient;

    @Inject
    public PelnenixAuthApi(PelnenixAPIClient apiClient) {
        this.apiClient = apiClient;

    }

    /**
     * The grant type is sent as "password", reusing PASSWORD_KEY as the value. The default
     * Authorization header applies because postOAuthRequest passes null headers.
     */
    public OAuthResponse authenticateWithPassword(String email, String password)
            throws APIError {

        // add parameters
        Map<String, String> params = new HashMap<String, String>();
        params.put(USERNAME_KEY, email);
        params.put(AuthUtils.PASSWORD_KEY, password);
        params.put(GRANT_TYPE_KEY, AuthUtils.PASSWORD_KEY);

        Logger.tag(LOG_TAG).d("authenticating with examplo user name and password");
        return postOAuthRequest(OAUTH_TOKEN_PATH, params);
    }

    /**
     * Registers a new user with the given details.
     */
    public void register(String email, String password, String firstName, String lastName, String login)
            throws APIError {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("password", password);
        body.addProperty("firstName", firstName);
        body.addProperty("lastName", lastName);
        // The login argument is sent under the "nickname" property.
        body.addProperty("nickname", login);
        APIRequest<PelnenixApiResponse<Void>> request = new PelnenixAPIRequest<>(Method.POST, USER_PATH, new TypeToken<PelnenixApiResponse<Void>>() {
        }, false);
        request.setBody(body);
        request.setShouldCacheResponses(false);
        request.setRequestTag("PELNENIX.SIGNIN.REQUESTS");
        applyDefaultTimeout(request);
        // The response type carries no payload and nothing from it is returned, so an APIError
        // from executeRequest is the only sign that registration failed.
        apiClient.executeRequest(request);
    }

    protected OAuthResponse refreshAccessToken(String refreshToken, String clientCredentials) throws APIError {
        Map<String, String> params = new HashMap<String, String>();
        params.put(REFRESH_TOKEN_KEY, refreshToken);
        params.put(GRANT_TYPE_KEY, REFRESH_TOKEN_KEY);
        Map<String, String> headers = new HashMap<>();
        // Only null selects the configured key; SuperAuthApi.refreshAccessToken also treats an
        // empty string that way. Because the headers map here is non-null,
        // postOAuthRequestWithHeaders adds no default Authorization, so this entry is the only
        // one.
        headers.put(AuthUtils.AUTHORIZATION_HEADER,
                clientCredentials == null
                        ? AuthUtils.formatBasicAuth(apiClient.getConfig().getEncryptedKey())
                        : AuthUtils.formatBasicAuth(clientCredentials));
        Logger.tag(LOG_TAG).d("refreshing access token");
        return postOAuthRequestWithHeaders(OAUTH_REFRESH_PATH, params, headers);
    }

    /**
     * Sends grant type "password", with the caller's access token as an "access_token" header
     * rather than a body field, and the client credentials as Basic Authorization.
     */
    protected OAuthResponse authenticateWithSso(String accessToken, String clientCredentials) throws APIError {
        Map<String, String> params = new HashMap<String, String>();
        params.put(GRANT_TYPE_KEY, AuthUtils.PASSWORD_KEY);
        Map<String, String> headers = new HashMap<>();
        headers.put(AuthUtils.AUTHORIZATION_HEADER,
                AuthUtils.formatBasicAuth(clientCredentials));
        headers.put(AuthUtils.ACCESS_TOKEN_KEY_VALUE,
                accessToken);
        Logger.tag(LOG_TAG).d("getting SSO access token");
        return postOAuthRequestWithHeaders(SSO_TOKEN_PATH, params, headers);
    }

    /**
     * @param accessToken
     * @param password    sent along with the token; when null, the TOS is sent as accepted instead
     * @return
     * @throws APIError
     */
    public OAuthResponse authenticateWithFacebook(AccessToken accessToken, String password)
            throws APIError {
        // A missing token fails with InvalidParameters before any network call.
        if (accessToken == null) {
            Logger.tag(LOG_TAG).e("missing facebook access token to authenticate with OAuth API");
            throw new APIError(APIErrorReason.InvalidParameters);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(AuthUtils.FACEBOOK_ACCESS_TOKEN_KEY, accessToken.getToken());
        // A password, when given, is sent in place of the tosaccepted flag, never alongside it.
        if (password != null) {
            params.put(AuthUtils.PASSWORD_KEY, password);
        } else {
            params.put(TOS_ACCEPTED_KEY, Boolean.TRUE.toString());
        }
        Logger.tag(LOG_TAG).d("authenticating with facebook access token");
        return postOAuthRequest(FACEBOOK_TOKEN_PATH, params);
    }

    public boolean isInvalidRefreshToken(APIError apiError) {
        AuthErrorMapper.AuthError authError = AuthErrorMapper.mapApiError(apiError);
        // Compares by equality with InvalidRefreshToken, so any other mapped error, or a null
        // mapping, gives false.
        return AuthErrorMapper.AuthError.InvalidRefreshToken.equals(authError);
    }

    /**
     * Requests a password reset for the account identified by the given email address.
     *
     * @param emailAddress
     */
    public void requestPasswordReset(final String emailAddress, final APIRequestCallback<Void> requestCallback) {
        // Unlike the token grants, this request gets no explicit Authorization or DDoS headers,
        // and its outcome is left to submitRequest and requestCallback.
        APIRequest<Void> request = new APIRequest<>(Method.POST, FORGOT_PASSWORD_PATH, Void.class, false);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(AuthUtils.EMAIL_KEY, emailAddress);
        request.setBody(jsonObject);
        applyDefaultTimeout(request);
        apiClient.submitRequest(request, requestCallback);
    }

    private OAuthResponse postOAuthRequestWithHeaders(final String path, final Map<String, String> tokenRequestParams, Map<String, String> headers) throws APIError {

        APIRequest<OAuthResponse> request = new APIRequest<>(Method.POST, path, OAuthResponse.class, false);

        // Null headers select the default: Basic authorization built from the configured encrypted
        // key.
        if (headers == null) {
            headers = new HashMap<>();
            headers.put(AuthUtils.AUTHORIZATION_HEADER, AuthUtils.formatBasicAuth(apiClient.getConfig().getEncryptedKey()));
        }

        // The returned map is used from here on, so the request sends whatever
        // addDdosPreventionHeaders returns.
        headers = HeaderUtil.addDdosPreventionHeaders(headers);

        request.setRequestTag("PELNENIX.SIGNIN.REQUESTS");
        request.setBody(tokenRequestParams);
        request.setShouldCacheResponses(false);
        applyDefaultTimeout(request);
        request.setHeaders(headers);

        // Blocks until the client returns the parsed OAuthResponse or throws APIError.
        OAuthResponse response = apiClient.executeRequest(request);

        return response;
    }

    /**
     * Sends a token request to the given path with the default Authorization header.
     *
     * @param path of the endpoint to call
     * @param tokenRequestParams to send
     * @return OAuthResponse object holding the values returned from the OAuth service
     * @throws APIError
     */
    private OAuthResponse postOAuthRequest(final String path, final Map<String, String> tokenRequestParams) throws APIError {
        return postOAuthRequestWithHeaders(path, tokenRequestParams, null);
    }

    public boolean isRecoverableError(APIError apiError) {
        PelnenixAPIError pelnenixAPIError = new PelnenixAPIError(apiError);
        // Wraps the error in PelnenixAPIError so that AuthErrorMapper can test it for an invalid
        // access token alone.
        return AuthErrorMapper.isInvalidAccessToken(pelnenixAPIError);
    }

    public void cancelAllRequests() {
        apiClient.cancelAllRequests();
    }

    private void applyDefaultTimeout(APIRequest<?> request) {
        // With REQUEST_TIMEOUT_MS at 30000, max gives 30000 ms. The 10000 floor matters only if
        // that constant falls below it.
        request.setTimeout(Math.max(10000, AuthUtils.REQUEST_TIMEOUT_MS));
    }

}
