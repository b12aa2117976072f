/*
 * Reports sign-in, sign-up, sign-out, captcha and token-refresh activity to the shared
 * AnalyticsService, and keeps the user properties in step with the account held by UserService.
 * Most methods build a fresh string map and pass it with a fixed event name to
 * analyticsService.logEvent. The rest send a bare event name or a prebuilt action from
 * AdobeEventFactory. The two success paths call setSignedInUser before sending anything, so the
 * identity properties are updated first. setAnonymousUser sends the opposite set, with null
 * identity values.
 */
package com.pelnenix.sdk.analytics;

import com.pelnenix.sdk.analytics.adobe.AdobeEventFactory;
import com.pelnenix.sdk.analytics.events.SignInEvent;
import com.pelnenix.sdk.analytics.events.SignUpEvent;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.auth.api.AuthServices;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AuthAnalytics extends BaseAnalyticsTracker {

    /**
     * Public keys and values that other callers can use to set the same properties. EMAIL_KEY is
     * "Email" with a capital letter, unlike the other keys, so property names must be matched
     * exactly.
     */
    public static final String METHOD_KEY = "method";
    public static final String USER_ID_KEY = "userId";
    public static final String USER_UUID_KEY = "userUUID";
    public static final String EMAIL_KEY = "Email";
    /**
     * Pattern for a per-test key: String.format(ABTEST_FORMAT, "onboarding") gives
     * "abtest_onboarding".
     */
    public static final String ABTEST_FORMAT = "abtest_%s";
    /**
     * SocialAuthAnalytics.ParamKeys uses the same two strings, so both classes report error
     * details under the same parameter names.
     */
    private static final String ERROR_CODE_KEY = "error.code";
    private static final String ERROR_DESCRIPTION_KEY = "error.description";
    public static final String USER_STATUS_SIGNED_IN = "Sign In";
    public static final String USER_STATUS_ANONYMOUS = "Anonymous";
    public static final String USER_TYPE_GUEST = "Guest";
    public static final String REFRESH_TOKEN_FALLBACK = "refreshTokenFallback";

    /**
     * Step labels passed to logBranchCompleteRegistration by the two success methods.
     */
    private static final String SIGN_IN_STEP = "Sign in";
    private static final String SIGN_UP_STEP = "Sign up";

    private static final String SIGN_IN_PAGE_OPENED = "Sign In/Up page opened";

    // Click on the sign in button
    private static final String SIGN_IN_CLICKED = "Sign In/Up.sign in clicked";

    // Click on the sign up button
    private static final String SIGN_UP_CLICKED = "Sign In/Up.sign up clicked";

    private static final String SIGN_IN_SUCCESS = "fnd.Successful sign in";

    private static final String SIGN_IN_FAILED = "Sign In/Up.sign in failed";

    private static final String SIGN_IN_CANCEL_CLICKED = "Sign In/Up.cancel clicked";

    private static final String SIGN_UP_SUCCESS = "fnd.Successful sign up";

    // On Sign Up error
    private static final String SIGN_UP_FAILED = "Sign In/Up.sign up failed";

    private static final String SIGN_OUT_CLICKED = "Sign out clicked";

    private static final String FORGOT_PASSWORD_CLICKED = "Sign In/Up.forgot password clicked";

    private static final String SIGN_IN_ACTION = "signIn";
    private static final String SIGN_UP_ACTION = "signUp";

    private static final String FORCE_SIGNOUT_EVENT = "auth.force_signout";

    private static final String REFRESH_TOKEN_FAILED_EVENT = "auth.Refresh token failed";

    private static final String CAPTCHA_VIEW_EVENT = "fnd.Captcha.View";

    private static final String CAPTCHA_SUCCESS_EVENT = "fnd.Captcha.Success";

    /**
     * Only trackCaptchaFailure, which is also deprecated, sends this event.
     */
    @Deprecated
    private static final String CAPTCHA_FAILURE_EVENT = "fnd.Captcha.Failure";

    private static final String BLOCK_SCREEN_VIEW_EVENT = "fnd.Block screen.View";

    private static final String FAILURE_REASON_KEY = "failureReason";
    private static final String FAILURE_VALUE_KEY = "failureValue";

    public static final String USER_TYPE_KEY = "userType";

    public static final String USER_STATUS_KEY = "userStatus";

    public static final String PAGE_NAME_KEY = "pageName";

    public static final String LOGIN_TYPE_KEY = "loginType";

    /**
     * Read at call time by setSignedInUser and trackSignUpSuccess, so they report whatever account
     * UserService holds at that moment.
     */
    private UserService userService;

    private AdobeEventFactory eventFactory;

    /**
     * The AnalyticsService goes to the base class, which exposes it to these methods as
     * analyticsService.
     */
    @Inject
    public AuthAnalytics(AnalyticsService analyticsService, UserService userService, AdobeEventFactory eventFactory) {
        super(analyticsService);
        this.userService = userService;
        this.eventFactory = eventFactory;
    }

    /**
     * source.name() gives the enum constant name, e.g. LoginType.Anonymous becomes "Anonymous". A
     * null source throws NullPointerException before anything is logged.
     */
    public void trackSignInClicked(UserService.LoginType source) {
        Map<String, String> params = new HashMap<>();
        params.put(LOGIN_TYPE_KEY, source.name());
        analyticsService.logEvent(SIGN_IN_CLICKED, params);
    }

    /**
     * Both values are put as given; HashMap accepts null, so nulls are passed on to logEvent.
     */
    public void trackSignInPageOpened(String pageName, String source) {
        Map<String, String> params = new HashMap<>();
        params.put(PAGE_NAME_KEY, pageName);
        params.put("source", source);
        analyticsService.logEvent(SIGN_IN_PAGE_OPENED, params);
    }

    public void trackCaptchaSuccess(String source) {
        Map<String, String> params = new HashMap<>();
        params.put("source", source);
        analyticsService.logEvent(CAPTCHA_SUCCESS_EVENT, params);
    }

    public void trackCaptchaView(String source) {
        Map<String, String> params = new HashMap<>();
        params.put("source", source);
        analyticsService.logEvent(CAPTCHA_VIEW_EVENT, params);
    }

    /**
     * Sends only the Adobe login-start action built by the factory; nothing goes through logEvent.
     */
    public void trackCurrentUserIdentity() {
        analyticsService.trackAdobeEvent(eventFactory.createLoginStart());
    }

    public void trackSignOut() {
        analyticsService.trackEvent(SIGN_OUT_CLICKED);
    }

    /**
     * Sends the Adobe sign-up-start action; no properties are updated here.
     */
    public void trackUserProfileUpdate() {
        analyticsService.trackAdobeEvent(eventFactory.createSignUpStart());
    }

    /**
     * Uses the base class helper trackEventWithSource, which takes just an event name and a
     * source.
     */
    public void trackSignInCancelled(String source) {
        trackEventWithSource(SIGN_IN_CANCEL_CLICKED, source);
    }

    /**
     * setSignedInUser runs first, so the user properties and user id are updated before the four
     * sends below. Those go in turn to logEvent, the versioned event, the registration-complete
     * call and the Adobe login success. A null provider throws at getDisplayName after the
     * properties are already set but before any event is sent.
     */
    public void trackSignInSuccess(String source, AuthServices.Providers provider) {
        setSignedInUser();
        Map<String, String> params = new HashMap<>();
        params.put(METHOD_KEY, provider.getDisplayName());
        params.put("source", source);
        analyticsService.logEvent(SIGN_IN_SUCCESS, params);
        analyticsService.trackAnalyticsEvent(new SignInEvent(provider));
        // The step label tells the registration call that this came from sign-in rather than
        // sign-up.
        analyticsService.logBranchCompleteRegistration(SIGN_IN_STEP);
        analyticsService.trackAdobeEvent(eventFactory.createLoginSuccess(provider));
    }

    public void trackForceSignOut() {
        analyticsService.trackEvent(FORCE_SIGNOUT_EVENT);
    }

    public void trackForgotPasswordClicked() {
        analyticsService.trackEvent(FORGOT_PASSWORD_CLICKED);
    }

    @Deprecated
    public void trackCaptchaFailure(String source) {
        Map<String, String> params = new HashMap<>();
        params.put("source", source);
        analyticsService.logEvent(CAPTCHA_FAILURE_EVENT, params);
    }

    /**
     * Sets a property through trackProperty and sends no event.
     */
    public void trackProperty(String property, String value){
        analyticsService.trackProperty(property, value);
    }

    /**
     * Mirrors trackSignInClicked with the sign-up event name, and throws the same
     * NullPointerException on a null source.
     */
    public void trackSignUpClicked(UserService.LoginType source) {
        Map<String, String> params = new HashMap<>();
        params.put(LOGIN_TYPE_KEY, source.name());
        analyticsService.logEvent(SIGN_UP_CLICKED, params);
    }

    /**
     * Follows the same order as trackSignInSuccess. The versioned event always carries the STUDENT
     * role. The Adobe completion reads email and id from userService after setSignedInUser, so
     * both describe the same account the properties were set from.
     */
    public void trackSignUpSuccess(String source, AuthServices.Providers provider) {
        setSignedInUser();
        Map<String, String> params = new HashMap<>();
        params.put(METHOD_KEY, provider.getDisplayName());
        params.put("source", source);
        analyticsService.logEvent(SIGN_UP_SUCCESS, params);
        analyticsService.trackAnalyticsEvent(new SignUpEvent(provider, SignUpEvent.SignUpRole.STUDENT));
        analyticsService.logBranchCompleteRegistration(SIGN_UP_STEP);
        analyticsService.trackAdobeEvent(eventFactory.createSignUpComplete(provider, userService.getEmail(),userService.getPelnenixId()));
    }

    /**
     * Clears the identity: USER_ID_KEY, USER_UUID_KEY and EMAIL_KEY are put with null values, and
     * setUserId also receives null. The user type is the name of LoginType.Anonymous, "Anonymous",
     * which matches USER_STATUS_ANONYMOUS.
     */
    public void setAnonymousUser() {
        Map<String, String> properties = new HashMap<>();
        properties.put(USER_STATUS_KEY, USER_STATUS_ANONYMOUS);
        properties.put(USER_TYPE_KEY, UserService.LoginType.Anonymous.name());
        properties.put(USER_ID_KEY, null);
        properties.put(USER_UUID_KEY, null);
        properties.put(EMAIL_KEY, null);
        analyticsService.trackProperties(properties);
        analyticsService.setUserId(null);
    }

    /**
     * Reads the current values from userService on every call. The UUID property and the user id
     * both come from getPelnenixId().
     */
    public void setSignedInUser() {
        Map<String, String> properties = new HashMap<>();
        properties.put(USER_STATUS_KEY, USER_STATUS_SIGNED_IN);
        // Calling name() throws NullPointerException if getLoginType returns null, and that
        // happens before any property is sent.
        properties.put(USER_TYPE_KEY, userService.getLoginType().name());
        properties.put(USER_UUID_KEY, userService.getPelnenixId());
        properties.put(EMAIL_KEY, userService.getEmail());
        analyticsService.trackProperties(properties);
        analyticsService.setUserId(userService.getPelnenixId());
    }

    /**
     * Both overloads end here. The error code is sent as text, e.g. 401 becomes "401".
     */
    public void trackSignInFailure(int errorCode, String errorDescription, String userType, String source) {
        Map<String, String> params = new HashMap<>();
        params.put(ERROR_CODE_KEY, Integer.toString(errorCode));
        params.put(ERROR_DESCRIPTION_KEY, errorDescription);
        params.put(USER_TYPE_KEY, userType);
        params.put("source", source);
        analyticsService.logEvent(SIGN_IN_FAILED, params);
    }

    /**
     * Turns the enum into its constant name and defers to the string overload, so both overloads
     * report the same keys.
     */
    public void trackSignInFailure(int errorCode, String errorDescription, UserService.LoginType userType, String source) {
        trackSignInFailure(errorCode, errorDescription, userType.name(), source);
    }

    public void trackBlockScreenView(String source) {
        Map<String, String> params = new HashMap<>();
        params.put("source", source);
        analyticsService.logEvent(BLOCK_SCREEN_VIEW_EVENT, params);

    }

    /**
     * Uses the same keys as trackSignInFailure but without the user type.
     */
    public void trackSignUpFailure(int errorCode, String errorDescription, String source) {
        Map<String, String> params = new HashMap<>();
        params.put(ERROR_CODE_KEY, Integer.toString(errorCode));
        params.put(ERROR_DESCRIPTION_KEY, errorDescription);
        params.put("source", source);
        analyticsService.logEvent(SIGN_UP_FAILED, params);
    }


    /**
     * Sends no error code, unlike the sign-in and sign-up failures. The reason and value pass
     * through unchanged, nulls included.
     */
    public void trackTokenRefreshFailure(String refreshFailureReason, String value){
        HashMap<String, String> params = new HashMap<>();
        params.put(FAILURE_REASON_KEY, refreshFailureReason);
        params.put(FAILURE_VALUE_KEY, value);
        analyticsService.logEvent(REFRESH_TOKEN_FAILED_EVENT, params);
    }
}
