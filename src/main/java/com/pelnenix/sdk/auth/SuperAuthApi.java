/*
 * Sends OIDC token grants, sign-up and password-reset requests through PelnenixAPIClient. The
 * constructor derives sourcePage and sourceProduct from config once. postTokenRequest and signUp
 * attach both only when both are non-empty, and log an error otherwise. Every grant method builds
 * a fresh parameter map and ends in postTokenRequest, which picks Basic credentials, adds
 * DDoS-prevention headers, disables caching, sets the timeout and blocks on executeRequest.
 * Failures therefore come back as a thrown APIError, which the helper methods classify through
 * AuthErrorMapper.
 */
package com.pelnenix.sdk.auth;

import android.text.TextUtils;

import app.analytics.ConfigManager;

import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.network.apiclient.APIError;
import com.pelnenix.sdk.network.apiclient.APIErrorReason;
import com.pelnenix.sdk.network.apiclient.APIRequest;
import com.pelnenix.sdk.network.apiclient.HeaderUtil;
import com.pelnenix.sdk.network.apiclient.Method;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIError;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIRequest;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixApiResponse;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SuperAuthApi {

    private static final String TAG = "SuperAuthApi";

    private static final String FORGOT_PASSWORD_PATH = "v1/user/_/forgotpassword";
    private static final String USERNAME_KEY = "username";
    private static final String EMAIL_KEY = "email";
    private static final String PASSWORD_KEY = "password";
    private static final String GRANT_TYPE_KEY = "grant_type";
    private static final String REFRESH_TOKEN_KEY = "refresh_token";
    private static final String ID_TOKEN_KEY = "id_token";
    private static final String ACCESS_TOKEN_KEY = "access_token";
    private static final String SOURCE_PAGE_KEY = "source_page";
    private static final String SOURCE_PRODUCT_KEY = "source_product";

    private static final String PROVIDER_NAME_KEY = "provider_name";
    private static final String PASSWORD_VALUE = "password";
    private static final String AUTHORIZATION_CODE_GRANT = "authorization_code";
    private static final String REFRESH_TOKEN_GRANT = "refresh_token";
    private static final String ACCESS_TOKEN_GRANT = "accesstoken";
    private static final String ID_TOKEN_GRANT = "id_token";
    private static final String TOKEN_PATH = "oidc/token";
    private static final String SIGNUP_PATH = "oidc/signup";


    private final PelnenixAPIClient apiClient;
    /**
     * Both source fields are written only during construction. They stay null when config gives
     * nothing, and sourcePage also stays null when formatting fails.
     */
    private String sourcePage;
    private String sourceProduct;

    @Inject
    public SuperAuthApi(PelnenixAPIClient apiClient, ConfigManager appConfig) {
        this.apiClient = apiClient;
        initRegSourceParams(appConfig);
    }

    /**
     * The format receives the market as its only argument, so a format "reg-%s" gives "reg-"
     * followed by the market. A format with no specifier is used as is, since String.format
     * ignores unused arguments. An IllegalFormatException is logged and leaves sourcePage null,
     * which later drops both source params from every request.
     */
    private void initRegSourceParams(ConfigManager appConfig) {
        String regSourceFormat = appConfig.getFoundation().getOidcRegSourceFormat();
        if (regSourceFormat != null) {
            try {
                sourcePage = String.format(regSourceFormat, appConfig.getMarket());
            } catch (IllegalFormatException e) {
                Logger.e(e, String.format("initRegSourceParams: Illegal format was passed = [%s]", regSourceFormat));
            }
        }
        sourceProduct = appConfig.getFoundation().getOidcRegSourceProduct();
    }

    public SuperAuthTokenResponse authenticateWithPassword(String email, String password)
            throws APIError {
        Logger.tag(TAG).d("authenticating with examplo user name and password");
        // add parameters
        Map<String, String> params = new HashMap<String, String>();
        params.put(USERNAME_KEY, email);
        params.put(PASSWORD_KEY, password);
        params.put(GRANT_TYPE_KEY, PASSWORD_VALUE);
        // Null credentials make postTokenRequest use the configured encrypted key.
        return postTokenRequest(params, null);
    }

    public SuperAuthTokenResponse authenticateWithGoogleToken(String googleIdToken)
            throws APIError {
        Logger.tag(TAG).d("authenticating with google access token");
        // A null token fails with InvalidParameters before any request; an empty string is not
        // rejected here.
        if (googleIdToken == null) {
            Logger.tag(TAG).e("missing google access token to authenticate with OAuth API");
            throw new APIError(APIErrorReason.InvalidParameters);
        }
        // add parameters
        Map<String, String> params = new HashMap<String, String>();
        params.put(ID_TOKEN_KEY, googleIdToken);
        params.put(GRANT_TYPE_KEY, ID_TOKEN_GRANT);
        // Gives "google", the lowercased enum constant name.
        params.put(PROVIDER_NAME_KEY, UserService.LoginType.Google.name().toLowerCase());
        SuperAuthTokenResponse response = postTokenRequest(params, null);
        return response;
    }

    public SuperAuthTokenResponse refreshAccessToken(String refreshToken, String clientCredentials) throws APIError {
        Logger.tag(TAG).d("get auth code with examplo user name and password");
        Map<String, String> params = new HashMap<String, String>();
        params.put(REFRESH_TOKEN_KEY, refreshToken);
        params.put(GRANT_TYPE_KEY, REFRESH_TOKEN_GRANT);
        // Null or empty clientCredentials fall back to the configured key inside postTokenRequest.
        return postTokenRequest(params, clientCredentials);
    }

    public SuperAuthTokenResponse authenticateWithFacebookToken(String facebookToken)
            throws APIError {
        Logger.tag(TAG).d("authenticating with facebook access token");
        if (facebookToken == null) {
            Logger.tag(TAG).e("missing facebook access token to authenticate with OAuth API");
            throw new APIError(APIErrorReason.InvalidParameters);
        }
        // add parameters
        Map<String, String> params = new HashMap<String, String>();
        params.put(ACCESS_TOKEN_KEY, facebookToken);
        // The Facebook token travels as access_token, with the accesstoken grant and the provider
        // name "facebook".
        params.put(GRANT_TYPE_KEY, ACCESS_TOKEN_GRANT);
        params.put(PROVIDER_NAME_KEY, UserService.LoginType.Facebook.name().toLowerCase());
        return postTokenRequest(params, null);
    }

    public void signUp(String email, String password)
            throws APIError {
        Logger.tag(TAG).d("sign up with examplo user name and password");
        // add parameters
        Map<String, String> params = new HashMap<String, String>();

        // Sign-up checks the source pair itself because it does not go through postTokenRequest. A
        // missing pair is only logged, and the request still goes out.
        if (!TextUtils.isEmpty(sourcePage) && !TextUtils.isEmpty(sourceProduct)) {
            params.put(SOURCE_PAGE_KEY, sourcePage);
            params.put(SOURCE_PRODUCT_KEY, sourceProduct);
        } else {
            Logger.e(String.format("signUp: Illegal RegSource params:  regsource = [%s], regsourceproduct = [%s]",
                    sourcePage, sourceProduct));
        }

        params.put(EMAIL_KEY, email);
        params.put(PASSWORD_KEY, password);

        APIRequest<PelnenixApiResponse<Void>> request = new PelnenixAPIRequest<>(Method.POST, SIGNUP_PATH,
                new TypeToken<PelnenixApiResponse<Void>>() {
                }, false);
        request.setBody(params);
        request.setShouldCacheResponses(false);
        request.setRequestTag("PELNENIX.SIGNIN.REQUESTS");
        applyDefaultTimeout(request);

        // The result is read but not kept, so an APIError from executeRequest is the only failure
        // signal the caller gets.
        PelnenixApiResponse<Void> response = apiClient.executeRequest(request);
        response.getResult();
    }

    public void requestPasswordReset(final String email) throws APIError {
        APIRequest<Void> request = new APIRequest<>(Method.POST, FORGOT_PASSWORD_PATH, Void.class, false);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(EMAIL_KEY, email);
        // Uses setBodyOdin, where every other request here uses setBody. Unlike PelnenixAuthApi's
        // version, this call blocks and throws APIError instead of taking a callback.
        request.setBodyOdin(jsonObject);
        applyDefaultTimeout(request);
        apiClient.executeRequest(request);
    }

    public boolean isInvalidRefreshToken(APIError apiError) {
        AuthErrorMapper.AuthError authError = AuthErrorMapper.mapApiError(apiError);
        // Compares by equality with InvalidRefreshToken, so any other mapped error, or a null
        // mapping, gives false.
        return AuthErrorMapper.AuthError.InvalidRefreshToken.equals(authError);
    }

    /**
     * Any token error counts as recoverable here, which is broader than PelnenixAuthApi, where only
     * an invalid access token counts.
     */
    public boolean isRecoverableError(APIError apiError) {
        PelnenixAPIError pelnenixAPIError = new PelnenixAPIError(apiError);
        return AuthErrorMapper.isTokenError(pelnenixAPIError);
    }

    public void cancelAllRequests() {
        apiClient.cancelAllRequests();
    }

    private void applyDefaultTimeout(APIRequest<?> request) {
        // Yields 30000 ms while REQUEST_TIMEOUT_MS is 30000.
        request.setTimeout(Math.max(10000, AuthUtils.REQUEST_TIMEOUT_MS));
    }

    /**
     * Posts the given params to the OIDC token endpoint.
     *
     * @param tokenRequestParams to send
     * @param clientCredentials  for the Authorization header; the configured ones are used when empty
     * @return SuperAuthTokenResponse object holding the values returned from the service
     * @throws APIError
     */
    private SuperAuthTokenResponse postTokenRequest(Map<String, String> tokenRequestParams, String clientCredentials)
            throws APIError {

        // Mutates the caller's map. Each grant method passes a new map, so no parameters carry
        // over between requests.
        if (!TextUtils.isEmpty(sourcePage) && !TextUtils.isEmpty(sourceProduct)) {
            tokenRequestParams.put(SOURCE_PAGE_KEY, sourcePage);
            tokenRequestParams.put(SOURCE_PRODUCT_KEY, sourceProduct);
        } else {
            Logger.e(String.format("postSuperAuthTokenRequest: Illegal RegSource params:  regsource = [%s], regsourceproduct = [%s]",
                    sourcePage, sourceProduct));
        }

        Map<String, String> headers = new HashMap<>();
        // TextUtils.isEmpty treats null and "" alike, so both select the configured encrypted key.
        String credentials = TextUtils.isEmpty(clientCredentials) ? apiClient.getConfig().getEncryptedKey() : clientCredentials;
        headers.put(AuthUtils.AUTHORIZATION_HEADER, AuthUtils.formatBasicAuth(credentials));

        // The returned map replaces the local one, so whatever the helper returns is what the
        // request sends.
        headers = HeaderUtil.addDdosPreventionHeaders(headers);

        APIRequest<SuperAuthTokenResponse> request = new APIRequest<>(Method.POST, TOKEN_PATH, SuperAuthTokenResponse.class, false);
        request.setRequestTag("PELNENIX.SIGNIN.REQUESTS");
        request.setBody(tokenRequestParams);
        request.setShouldCacheResponses(false);
        applyDefaultTimeout(request);
        request.setHeaders(headers);

        // Blocks until the client returns the parsed token response or throws APIError.
        SuperAuthTokenResponse response = apiClient.executeRequest(request);

        return response;
    }
}
