/*
 * Drives the account screens of the started app against the running backend and checks what the
 * user and the SDK end up with. Declining the terms after sign-up signs out. A failed Facebook
 * login and a wrong password each show an error before the right password signs in. Forgot
 * password for an unknown email shows the server's message. A rejected access token is renewed,
 * while a rejected refresh token signs out. submit and error work on the auth form's views,
 * storeTokens writes credentials the server does not know into the signed-in account, and fetchMe
 * makes one authenticated request and waits for its callback. Every wait goes through
 * AppStart.await, since the answers arrive on other threads.
 */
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
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import app.build.R;
import app.init.SdkHolder;

import com.pelnenix.math.app.AppStart;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.sdk.network.apiclient.NetworkResult;
import com.pelnenix.sdk.tos.TOSActivity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account jobs' error paths and token renewal against the running backend stand-in, from the
 * launcher through Home's drawer (sign-up, terms, sign-out and forgot password: AccountJourneyTest).
 */
@RunWith(StartRunner.class)
public class AuthJobsTest {

    /**
     * Has an upper-case letter, a digit and more than six characters, so it passes the sign-up
     * rules that AuthRulesTest checks.
     */
    private static final String PASSWORD = "Passw0rd!";

    private final Application application = RuntimeEnvironment.getApplication();

    /** Fills in the form and submits it; returns once the screen is done or shows an error. */
    private static void submit(Activity auth, String email, String password) throws InterruptedException {
        ((EditText) auth.findViewById(R.id.auth_email)).setText(email);
        ((EditText) auth.findViewById(R.id.auth_password)).setText(password);
        auth.findViewById(R.id.auth_submit).performClick();
        View error = auth.findViewById(R.id.auth_error);
        // Success finishes the screen and refusal shows the error view, so waiting for either lets
        // submit serve both outcomes.
        assertTrue(AppStart.await(() -> auth.isFinishing() || error.getVisibility() == View.VISIBLE));
    }

    private static String error(Activity auth) {
        return ((TextView) auth.findViewById(R.id.auth_error)).getText().toString();
    }

    /** The sign-up form stays one across a turn of the device; declining the terms that it meets signs out. */
    @Test
    public void decliningTheTermsSignsOutWithoutAccess() throws InterruptedException {
        Activity home = AppStart.home();
        Activity signIn = AppStart.drawer(home, "Sign in");
        AppStart.shown(signIn, "No account yet? Sign up").performClick();
        // rotate returns the recreated activity, and the fields are filled on that new instance,
        // so the sign-up form must survive the turn.
        Activity auth = AppStart.rotate(signIn);
        ((EditText) auth.findViewById(R.id.auth_email)).setText("user-" + UUID.randomUUID() + "@example.org");
        ((EditText) auth.findViewById(R.id.auth_password)).setText(PASSWORD);
        Activity terms = AppStart.tap(auth.findViewById(R.id.auth_submit));
        // This extra makes the terms screen show accept and decline buttons instead of just the
        // text.
        assertTrue(terms.getIntent().getBooleanExtra(TOSActivity.showAcceptDeclineExtra, false));
        assertTrue(shadowOf((WebView) terms.findViewById(R.id.tos_text_wv)).getLastLoadDataWithBaseURL().data.contains("Terms of use, version 1"));
        terms.findViewById(R.id.tos_layout_decline_btn).performClick();
        // Sign-out completes asynchronously, so the test polls for it.
        assertTrue("signed out", AppStart.await(() -> !SdkHolder.getUserService().isLoggedIn()));
        assertFalse(SdkHolder.getSubscriptionManager().hasAccess());
    }

    /** Sign-in errors: the stand-in's Facebook login fails, a wrong password is refused; the right one signs in. */
    @Test
    public void facebookAndAWrongPasswordShowTheirErrorsThenTheRightOneSignsIn() throws InterruptedException {
        Activity home = AppStart.home();
        String email = AppStart.signUp(home);
        AppStart.signOut(home);
        Activity auth = AppStart.drawer(home, "Sign in");

        auth.findViewById(R.id.auth_facebook).performClick();
        // The backend's Facebook login fails, and only the error view appearing is awaited; the
        // user must stay signed out.
        assertTrue(AppStart.await(() -> auth.findViewById(R.id.auth_error).getVisibility() == View.VISIBLE));
        assertFalse(SdkHolder.getUserService().isLoggedIn());

        submit(auth, email, "Wrong0ne!");
        // A refused password leaves the screen open and shows the invalid-credentials string.
        assertFalse(auth.isFinishing());
        assertEquals(application.getString(R.string.authenticate_err_invalid_credentials), error(auth));
        assertFalse(SdkHolder.getUserService().isLoggedIn());

        submit(auth, email, PASSWORD);
        // The screen sets RESULT_OK before it finishes on a successful sign-in.
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        assertTrue(SdkHolder.getUserService().isLoggedIn());
    }

    @Test
    public void forgotPasswordForAnUnknownEmailSaysSo() throws InterruptedException {
        Activity signIn = AppStart.drawer(AppStart.home(), "Sign in");
        ((EditText) signIn.findViewById(R.id.auth_email)).setText("nobody-" + UUID.randomUUID() + "@example.org");
        Activity screen = AppStart.tapLink(signIn.findViewById(R.id.login_forgot_password));
        screen.findViewById(R.id.resetPasswordTextView).performClick();
        AtomicReference<TextView> message = new AtomicReference<>();
        // The dialog shows please_wait while the request runs, so polling continues until the
        // latest dialog's content text differs from it.
        assertTrue(AppStart.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            message.set(dialog == null ? null : dialog.findViewById(R.id.dialog_content));
            return message.get() != null && !message.get().getText().toString().equals(application.getString(R.string.please_wait));
        }));
        assertEquals(application.getString(R.string.error_user_does_not_exists_for_the_email), message.get().getText().toString());
        // After the error the reset screen stays open.
        assertFalse(screen.isFinishing());
    }

    /** Stores tokens the server does not know in the signed-in user's account. */
    private void storeTokens(String accessToken, String refreshToken) {
        SessionStore session = SdkHolder.getPelnenixAccountManager();
        UserCredentials stale = new UserCredentials();
        // The copy starts from the stored credentials, so every field except the tokens set below
        // keeps its stored value.
        stale.copyFrom(session.getCredentials());
        SuperAuthTokenResponse rejected = new SuperAuthTokenResponse();
        rejected.setAccessToken(accessToken);
        rejected.setRefreshToken(refreshToken);
        rejected.setExpiresIn(3600);
        stale.copyFrom(rejected);
        // The credentials are written through the Android account helper under
        // LATEST_USER_CREDENTIALS_KEY; the assertion confirms the session now reads the new access
        // token.
        SdkHolder.getAndroidAccountManagerHelper().setUserDataObject(session.getAccount(), SessionStore.LATEST_USER_CREDENTIALS_KEY, stale);
        assertEquals(accessToken, session.getAccessToken());
    }

    /** Asks the server who the user is (an authenticated request); null when it failed. */
    private UserInfo fetchMe() throws InterruptedException {
        AtomicReference<UserInfo> me = new AtomicReference<>();
        // onError carries no UserInfo, so this flag is what ends the wait on failure while me
        // stays null.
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
        // Either callback ends the wait; the result is null exactly when the request failed.
        assertTrue(AppStart.await(() -> me.get() != null || failed.get()));
        return me.get();
    }

    @Test
    public void aRejectedTokenIsRefreshedAndTheRequestReplayed() throws InterruptedException {
        String email = AppStart.signUp(AppStart.home());
        // Only the access token is replaced; the test expects the renewal to succeed and the
        // original request to be replayed.
        storeTokens("token-the-server-does-not-know", null);
        UserInfo me = fetchMe();
        assertNotNull("the replayed request succeeds", me);
        assertEquals(email, me.getEmail());
        // The rejected token was replaced by a renewed one in the account.
        assertNotEquals("token-the-server-does-not-know", SdkHolder.getPelnenixAccountManager().getAccessToken());
        assertTrue(SdkHolder.getUserService().isLoggedIn());
    }

    @Test
    public void aRejectedRefreshTokenSignsOutAndTheRequestFails() throws InterruptedException {
        AppStart.signUp(AppStart.home());
        // With both tokens unknown to the server, renewal is refused: the request fails and the
        // user is signed out.
        storeTokens("token-the-server-does-not-know", "refresh-token-the-server-does-not-know");
        assertNull(fetchMe());
        assertFalse(SdkHolder.getUserService().isLoggedIn());
    }
}
