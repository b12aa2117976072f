package com.pelnenix.sdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import app.access.AccessManager;
import app.build.R;
import app.init.SdkHolder;
import app.init.TestSdk;

import com.pelnenix.sdk.auth.api.impl.AuthRequestOptions;
import com.pelnenix.sdk.network.apiclient.NetworkResult;
import com.pelnenix.sdk.tos.TOSActivity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account jobs against the running backend stand-in (stubs/server), through the app's own
 * screens and services. Each test signs up a fresh user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AuthJobsTest {

    private static final String PASSWORD = "Passw0rd!";

    private final Application application = RuntimeEnvironment.getApplication();
    private boolean termsShown;
    private boolean declineTerms;

    @Before
    public void startSdk() {
        TestSdk.start();
    }

    /** Runs the main looper until done() holds; answers the terms whenever they are shown. */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(application).peekNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && started.getComponent().getClassName().equals(TOSActivity.class.getName())) {
                shadowOf(application).getNextStartedActivity();
                assertTrue(started.getBooleanExtra(TOSActivity.showAcceptDeclineExtra, false));
                termsShown = true;
                answerTerms(started);
            }
            Thread.sleep(20);
        }
    }

    /** Shows the terms that code 17 opened and accepts or declines them, as the user does. */
    private void answerTerms(Intent started) {
        TOSActivity terms = Robolectric.buildActivity(TOSActivity.class, started).setup().get();
        WebView text = terms.findViewById(R.id.tos_text_wv);
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("Terms of use, version 1"));
        terms.findViewById(declineTerms ? R.id.tos_layout_decline_btn : R.id.tos_layout_accept_btn).performClick();
    }

    private AuthenticateActivity openAuth(AuthenticateActivity.AuthMode mode, String email) {
        Intent intent = new Intent(application, AuthenticateActivity.class)
                .putExtra("signin_activity_start_state", mode.name());
        if (email != null) {
            intent.putExtra("extra.email", email);
        }
        return Robolectric.buildActivity(AuthenticateActivity.class, intent).setup().get();
    }

    /** Fills in the form and submits it; returns once the screen is done or shows an error. */
    private AuthenticateActivity submit(AuthenticateActivity.AuthMode mode, String email, String password)
            throws InterruptedException {
        AuthenticateActivity activity = openAuth(mode, null);
        ((EditText) activity.findViewById(R.id.auth_email)).setText(email);
        ((EditText) activity.findViewById(R.id.auth_password)).setText(password);
        activity.findViewById(R.id.auth_submit).performClick();
        View error = activity.findViewById(R.id.auth_error);
        waitFor(() -> activity.isFinishing() || error.getVisibility() == View.VISIBLE);
        return activity;
    }

    private String signUpNewUser() throws InterruptedException {
        String email = "user-" + UUID.randomUUID() + "@example.org";
        AuthenticateActivity activity = submit(AuthenticateActivity.AuthMode.SIGNUP, email, PASSWORD);
        assertTrue(((TextView) activity.findViewById(R.id.auth_error)).getText().toString(), activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return email;
    }

    private void signOut() {
        SdkHolder.getAuthServices().signOut(null, AuthRequestOptions.AuthRequestSource.signOutSource());
    }

    @Test
    public void signUpOpensTheTermsOnCode17AndGrantsNoAccess() throws InterruptedException {
        String email = signUpNewUser();
        UserService user = SdkHolder.getUserService();
        assertTrue(user.isLoggedIn());
        assertEquals(email, user.getEmail());

        AccessManager access = SdkHolder.getSubscriptionManager();
        AtomicReference<Boolean> result = new AtomicReference<>();
        access.checkAccess(result::set);
        waitFor(() -> result.get() != null);
        assertTrue("the terms are shown on code 17", termsShown);
        assertFalse(result.get());
        assertFalse(access.hasAccess());
    }

    @Test
    public void decliningTheTermsSignsOutWithoutAccess() throws InterruptedException {
        signUpNewUser();
        declineTerms = true;
        AtomicReference<Boolean> result = new AtomicReference<>();
        SdkHolder.getSubscriptionManager().checkAccess(result::set);
        waitFor(() -> result.get() != null);
        assertTrue(termsShown);
        assertFalse(result.get());
        assertFalse(SdkHolder.getUserService().isLoggedIn());
    }

    @Test
    public void signInWithTheWrongPasswordShowsItsErrorThenSignsIn() throws InterruptedException {
        String email = signUpNewUser();
        signOut();
        assertFalse(SdkHolder.getUserService().isLoggedIn());

        AuthenticateActivity wrong = submit(AuthenticateActivity.AuthMode.SIGNIN, email, "Wrong0ne!");
        assertFalse(wrong.isFinishing());
        assertEquals(application.getString(R.string.authenticate_err_invalid_credentials),
                ((TextView) wrong.findViewById(R.id.auth_error)).getText().toString());
        assertFalse(SdkHolder.getUserService().isLoggedIn());

        AuthenticateActivity right = submit(AuthenticateActivity.AuthMode.SIGNIN, email, PASSWORD);
        assertEquals(Activity.RESULT_OK, shadowOf(right).getResultCode());
        assertTrue(SdkHolder.getUserService().isLoggedIn());
    }

    @Test
    public void signOutForgetsTheUserAndItsAccount() throws InterruptedException {
        signUpNewUser();
        assertEquals(1, SdkHolder.getAccountManager().getAccountsByType(SdkHolder.getPelnenixFoundationConfiguration().getAccountType()).length);
        signOut();
        assertFalse(SdkHolder.getUserService().isLoggedIn());
        assertEquals(0, SdkHolder.getAccountManager().getAccountsByType(SdkHolder.getPelnenixFoundationConfiguration().getAccountType()).length);
        assertTrue(TextUtils.isEmpty(SdkHolder.getOAuthAccessTokenProvider().getIdentifier()));
    }

    @Test
    public void forgotPasswordReachesTheCheckEmailScreen() throws InterruptedException {
        String email = signUpNewUser();
        signOut();
        AuthenticateActivity signIn = openAuth(AuthenticateActivity.AuthMode.SIGNIN, email);
        TextView forgot = signIn.findViewById(R.id.login_forgot_password);
        ((Spanned) forgot.getText()).getSpans(0, forgot.length(), ClickableSpan.class)[0].onClick(forgot);

        Intent forgotIntent = shadowOf(signIn).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), forgotIntent.getComponent().getClassName());
        ForgotPasswordActivity forgotScreen = Robolectric.buildActivity(ForgotPasswordActivity.class, forgotIntent).setup().get();
        forgotScreen.findViewById(R.id.resetPasswordTextView).performClick();
        waitFor(forgotScreen::isFinishing);

        Intent checkEmail = shadowOf(forgotScreen).getNextStartedActivity();
        assertEquals(CheckEmailActivity.class.getName(), checkEmail.getComponent().getClassName());
        assertEquals(email, checkEmail.getStringExtra("extra.email"));
    }

    @Test
    public void forgotPasswordForAnUnknownEmailSaysSo() throws InterruptedException {
        Intent intent = new Intent(application, ForgotPasswordActivity.class)
                .putExtra("extra.email", "nobody-" + UUID.randomUUID() + "@example.org");
        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
        screen.findViewById(R.id.resetPasswordTextView).performClick();
        AtomicReference<TextView> message = new AtomicReference<>();
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            message.set(dialog == null ? null : dialog.findViewById(R.id.dialog_content));
            return message.get() != null && !message.get().getText().toString().equals(application.getString(R.string.please_wait));
        });
        assertEquals(application.getString(R.string.error_user_does_not_exists_for_the_email), message.get().getText().toString());
        assertFalse(screen.isFinishing());
    }

    /** Stores tokens the server does not know in the signed-in user's account. */
    private void storeTokens(String accessToken, String refreshToken) {
        SessionStore session = SdkHolder.getPelnenixAccountManager();
        UserCredentials stale = new UserCredentials();
        stale.copyFrom(session.getCredentials());
        SuperAuthTokenResponse rejected = new SuperAuthTokenResponse();
        rejected.setAccessToken(accessToken);
        rejected.setRefreshToken(refreshToken);
        rejected.setExpiresIn(3600);
        stale.copyFrom(rejected);
        SdkHolder.getAndroidAccountManagerHelper().setUserDataObject(session.getAccount(), SessionStore.LATEST_USER_CREDENTIALS_KEY, stale);
        assertEquals(accessToken, session.getAccessToken());
    }

    /** Asks the server who the user is (an authenticated request); null when it failed. */
    private UserInfo fetchMe() throws InterruptedException {
        AtomicReference<UserInfo> me = new AtomicReference<>();
        AtomicBoolean failed = new AtomicBoolean();
        SdkHolder.getUserServiceApi().fetchUserInfoAsync(new NetworkResult<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result, String nextPage) {
                me.set(result);
            }

            @Override
            public void onError(AuthErrorMapper.AuthError error) {
                failed.set(true);
            }
        });
        waitFor(() -> me.get() != null || failed.get());
        return me.get();
    }

    @Test
    public void aRejectedTokenIsRefreshedAndTheRequestReplayed() throws InterruptedException {
        String email = signUpNewUser();
        storeTokens("token-the-server-does-not-know", null);
        UserInfo me = fetchMe();
        assertNotNull("the replayed request succeeds", me);
        assertEquals(email, me.getEmail());
        assertNotEquals("token-the-server-does-not-know", SdkHolder.getPelnenixAccountManager().getAccessToken());
        assertTrue(SdkHolder.getUserService().isLoggedIn());
    }

    @Test
    public void aRejectedRefreshTokenSignsOutAndTheRequestFails() throws InterruptedException {
        signUpNewUser();
        storeTokens("token-the-server-does-not-know", "refresh-token-the-server-does-not-know");
        assertNull(fetchMe());
        assertFalse(SdkHolder.getUserService().isLoggedIn());
    }
}
