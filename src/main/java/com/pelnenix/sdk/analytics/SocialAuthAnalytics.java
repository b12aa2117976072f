/*
 * Reports each step of the sign-in, sign-up and forgot-password screens, plus social-login taps
 * and failures, to the AnalyticsService. The step methods also write a debug line through Logger.
 * Step events use the label of a SignInStep, SignUpStep or ForgotPasswordStep constant as the
 * event name. trackSignInResult and trackSocialSignUpResult turn an AuthErrorMapper.AuthError into
 * a method event on success or an error event with a FailureReason otherwise. The social tap and
 * failure methods send bare event names and write no debug line.
 */
package com.pelnenix.sdk.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.pelnenix.sdk.auth.AuthErrorMapper;
import com.pelnenix.sdk.log.Logger;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SocialAuthAnalytics extends BaseAnalyticsTracker {

    /**
     * Tag for the debug lines written by the private logEvent overloads.
     */
    private static final String TAG = "q";

    private static final String FACEBOOK_CONNECT_FAILED_EVENT = "fnd.Facebook connect failed";

    private static final String GOOGLE_SIGN_IN_FAILED_EVENT = "fnd.google sign in.failed";

    private static final String FACEBOOK_SIGN_IN_TAP_EVENT = "fnd.facebook sign in.tap";

    private static final String FACEBOOK_SIGN_UP_TAP_EVENT = "fnd.facebook sign up.tap";

    private static final String GOOGLE_SIGN_IN_TAP_EVENT = "fnd.google sign in.tap";

    private static final String GOOGLE_SIGN_UP_TAP_EVENT = "fnd.google sign up.tap";

    /**
     * Set by field injection after construction, through the factory or the members injector, so
     * it is still null inside the constructor.
     */
    @Inject
    Context context;

    /**
     * getLabel gives the value sent under the method key, e.g. PELNENIX reports "email/password".
     */
    public enum AuthMethod {
        PELNENIX ("email/password"),
        FACEBOOK("Facebook"),
        GOOGLE("Google"),
        ANONYMOUS("Anonymous");

        private final String label;

        AuthMethod(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Each label is sent under the reason key and also appended to the debug line.
     */
    public enum FailureReason {
        EMAIL_PASSWORD("Email and password do not match"),
        EMAIL_INVALID("Email Invalid"),
        PASSWORD_INVALID("password not valid"),
        EMAIL_REGISTERED ("email already registered"),
        NO_NETWORK("no network"),
        ACCOUNT_TAKE_OVER("account takeover"),
        TOS_DECLINED("TOS declined"),
        API("api error");


        private final String label;

        FailureReason(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * The two error keys match the strings AuthAnalytics uses for its failure events.
     */
    public interface ParamKeys {
        String METHOD_KEY = "method";
        String ERROR_KEY = "error";
        String REASON_KEY = "reason";

        String ERROR_CODE_KEY = "error.code";
        String ERROR_DESCRIPTION_KEY = "error.description";
    }

    /**
     * Each label is the full event name sent by trackForgotPasswordStep.
     */
    public enum ForgotPasswordStep {
        VIEWED("auth.forgot_password_viewed"),

        VALID("auth.password_valid"),

        SUBMIT_SUCCESS("auth.forgot_password_submit_success"),

        CANCELED("auth.forgot_password_canceled");

        private final String label;

        ForgotPasswordStep(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * trackSignInResult uses only SUCCESS and ERROR; trackSignInStep can send any of these.
     */
    public enum SignInStep {

        VIEWED("auth.signin_viewed"),

        FLIP_SIGN_UP("auth.flipped_to_signup"),

        FLIP_PASSWORD("auth.flipped_to_forgotpw"),

        SUCCESS("auth.signin_success"),

        ERROR("auth.signin_error"),

        METHOD("auth.signin_method"),

        SHOW_PASSWORD("auth.signin_show_password"),

        HIDE_PASSWORD("auth.signin_hide_password");

        private final String label;

        SignInStep(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * trackSocialSignUpResult uses only COMPLETE and ERROR.
     */
    public enum SignUpStep {

        VIEWED("auth.signup_viewed"),

        FLIP_SIGN_IN("auth.flipped_to_signin"),

        ACCOUNT_SELECTED("auth.signup_create_account_selected"),

        COMPLETE("auth.signup_complete"),

        ERROR("auth.signup_error"),

        METHOD("auth.signup_method");

        private final String label;

        SignUpStep(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Only the service is a constructor argument; the context arrives later through field
     * injection.
     */
    @Inject
    public SocialAuthAnalytics(AnalyticsService analyticsService) {
        super(analyticsService);
    }

    public void trackFacebookConnectFailed() {
        analyticsService.trackEvent(FACEBOOK_CONNECT_FAILED_EVENT);
    }


    public void trackFacebookSignInTapped() {
        analyticsService.trackEvent(FACEBOOK_SIGN_IN_TAP_EVENT);
    }

    public void trackFacebookSignUpTapped() {
        analyticsService.trackEvent(FACEBOOK_SIGN_UP_TAP_EVENT);
    }

    public void trackGoogleSignInFailed() {
        analyticsService.trackEvent(GOOGLE_SIGN_IN_FAILED_EVENT);
    }


    public void trackGoogleSignInTapped() {
        analyticsService.trackEvent(GOOGLE_SIGN_IN_TAP_EVENT);
    }

    public void trackGoogleSignUpTapped() {
        analyticsService.trackEvent(GOOGLE_SIGN_UP_TAP_EVENT);
    }

    /**
     * Builds "event [value]" when value has text, or just the event otherwise; TextUtils.isEmpty
     * treats null and "" alike. For example, ("auth.signup_error", "no network") logs
     * "auth.signup_error [no network]".
     */
    private void logEvent(String event, String value){
        String message = event + (TextUtils.isEmpty(value) ? "" : " [" + value + "]");
        Logger.tag(TAG).d(message);
    }

    /**
     * Switching on a null authError throws NullPointerException. Only Ok reports success, as
     * COMPLETE with the method label. TokenPelnenixCredentials, NetworkError, EmailIsInUse and
     * PasswordTooShort each get their own reason, and any other value reports API.
     */
    public void trackSocialSignUpResult(final AuthErrorMapper.AuthError authError, AuthMethod method) {
        switch (authError) {
            case Ok:
                trackSignUpMethod(SignUpStep.COMPLETE, method);
                break;
            case TokenPelnenixCredentials:
                trackSignUpError(SignUpStep.ERROR, FailureReason.EMAIL_PASSWORD, authError);
                break;
            case NetworkError:
                trackSignUpError(SignUpStep.ERROR, FailureReason.NO_NETWORK, authError);
                break;
            case EmailIsInUse:
                trackSignUpError(SignUpStep.ERROR, FailureReason.EMAIL_REGISTERED, authError);
                break;
            case PasswordTooShort:
                trackSignUpError(SignUpStep.ERROR, FailureReason.PASSWORD_INVALID, authError);
                break;
            default:
                trackSignUpError(SignUpStep.ERROR, FailureReason.API, authError);
                break;
        }
    }

    /**
     * Passes null as the value, so the debug line is just the event name.
     */
    private void logEvent(String event){
        logEvent(event,null);
    }

    /**
     * Sends the step label as a bare event with no parameters, then writes it to the debug log.
     */
    public void trackForgotPasswordStep(ForgotPasswordStep step) {
        analyticsService.trackEvent(step.getLabel());
        logEvent(step.getLabel());
    }

    public void trackSignInStep(SignInStep step) {
        analyticsService.trackEvent(step.getLabel());
        logEvent(step.getLabel());

    }

    /**
     * reason is required; a null one throws at getLabel. The error is optional: when it is null,
     * only the reason key is sent. Otherwise a missing API error is sent as an empty string and
     * the code as text, e.g. 500 becomes "500". The debug line carries the reason label.
     */
    public void trackSignInError(SignInStep step, FailureReason reason, final AuthErrorMapper.AuthError error) {
        Map<String, String> params = new HashMap<>();
        params.put(ParamKeys.REASON_KEY, reason.getLabel());
        if (error != null) {
            params.put(ParamKeys.ERROR_KEY, error.getApiError() == null ? "" : error.getApiError().toString());
            params.put(ParamKeys.ERROR_CODE_KEY, Integer.toString(error.getCode()));
            params.put(ParamKeys.ERROR_DESCRIPTION_KEY, error.getMessage());
        }
        analyticsService.logEvent(step.getLabel(), params);
        logEvent(step.getLabel(),reason.getLabel());
    }

    /**
     * Example: (SUCCESS, GOOGLE) logs auth.signin_success with method Google, plus the debug line
     * "auth.signin_success [Google]".
     */
    public void trackSignInMethod(SignInStep step, AuthMethod method) {
        Map<String, String> params = new HashMap<>();
        params.put(ParamKeys.METHOD_KEY, method.getLabel());
        analyticsService.logEvent(step.getLabel(), params);
        logEvent(step.getLabel(), method.getLabel());
    }

    /**
     * Has the same shape as trackSignInMethod but takes sign-up steps; trackSocialSignUpResult
     * calls it with COMPLETE.
     */
    public void trackSignUpMethod(SignUpStep step, AuthMethod method) {
        Map<String, String> params = new HashMap<>();
        params.put(ParamKeys.METHOD_KEY, method.getLabel());
        analyticsService.logEvent(step.getLabel(), params);
        logEvent(step.getLabel(), method.getLabel());
    }

    public void trackSignUpStep(SignUpStep step) {
        analyticsService.trackEvent(step.getLabel());
        logEvent(step.getLabel());
    }

    /**
     * Keys and null handling match trackSignInError; only the step type differs.
     */
    public void trackSignUpError(SignUpStep step, FailureReason reason, final AuthErrorMapper.AuthError error) {
        Map<String, String> params = new HashMap<>();
        params.put(ParamKeys.REASON_KEY, reason.getLabel());
        if (error != null) {
            params.put(ParamKeys.ERROR_KEY, error.getApiError() == null ? "" : error.getApiError().toString());
            params.put(ParamKeys.ERROR_CODE_KEY, Integer.toString(error.getCode()));
            params.put(ParamKeys.ERROR_DESCRIPTION_KEY, error.getMessage());
        }
        analyticsService.logEvent(step.getLabel(), params);
        logEvent(step.getLabel(),reason.getLabel());
    }

    /**
     * Sign-in maps a different set of errors than sign-up: TokenPelnenixPassword becomes account
     * takeover and TOSDeclined becomes TOS declined. Unmapped values report API, and a null
     * authError throws.
     */
    public void trackSignInResult(final AuthErrorMapper.AuthError authError, AuthMethod method) {
        switch (authError) {
            case Ok:
                trackSignInMethod(SignInStep.SUCCESS, method);
                break;
            case TokenPelnenixCredentials:
                trackSignInError(SignInStep.ERROR, FailureReason.EMAIL_PASSWORD, authError);
                break;
            case NetworkError:
                trackSignInError(SignInStep.ERROR, FailureReason.NO_NETWORK, authError);
                break;
            case TokenPelnenixPassword:
                trackSignInError(SignInStep.ERROR, FailureReason.ACCOUNT_TAKE_OVER, authError);
                break;
            case TOSDeclined:
                trackSignInError(SignInStep.ERROR, FailureReason.TOS_DECLINED, authError);
                break;
            default:
                trackSignInError(SignInStep.ERROR, FailureReason.API, authError);
                break;
        }
    }
}
