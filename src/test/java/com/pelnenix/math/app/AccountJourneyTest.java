/*
 * Chains AppStart's user-level steps from a fresh launch and checks the account state behind each
 * step through SdkHolder. It looks at the user service, the Android AccountManager under the
 * configured account type and the OAuth token provider. It also checks the log lines the local
 * server collected for this install.
 */
package com.pelnenix.math.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;

import app.init.SdkHolder;

import com.pelnenix.math.R;
import com.pelnenix.sdk.auth.CheckEmailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** From the launcher: sign-up from Home's drawer (terms on code 17, the Android account), sign-out, forgot password. */
@RunWith(StartRunner.class)
public class AccountJourneyTest {

    /** Sign up from the drawer; the access check meets the terms (code 17), accepted; sign out; forgot password. */
    @Test
    public void signUpTermsSignOutForgotPassword() throws Exception {
        Activity home = AppStart.home();
        String email = AppStart.signUp(home);
        assertEquals(email, SdkHolder.getUserService().getEmail());
        String accountType = SdkHolder.getPelnenixFoundationConfiguration().getAccountType();
        // Exactly one system account of the app's type exists after sign-up.
        assertEquals(1, SdkHolder.getAccountManager().getAccountsByType(accountType).length);
        // The production log lines of the sign-up reach the log server.
        assertTrue(AppStart.await(() -> AppStart.collected("message", "creating an account")));

        AppStart.signOut(home);
        // Sign-out removes that account and clears the token identifier.
        assertEquals(0, SdkHolder.getAccountManager().getAccountsByType(accountType).length);
        assertTrue(TextUtils.isEmpty(SdkHolder.getOAuthAccessTokenProvider().getIdentifier()));

        // Forgot password, from the sign-in screen with the e-mail typed in.
        Activity signIn = AppStart.drawer(home, "Sign in");
        ((EditText) signIn.findViewById(R.id.auth_email)).setText(email);
        // The forgot-password link is a clickable span, not a view listener, hence tapLink.
        Activity forgot = AppStart.tapLink(signIn.findViewById(R.id.login_forgot_password));
        // The e-mail typed on the sign-in screen is carried over to the forgot-password screen.
        assertEquals(email, ((EditText) forgot.findViewById(R.id.emailEditText)).getText().toString());
        // Sending the reset opens CheckEmailActivity.
        assertEquals(CheckEmailActivity.class, AppStart.tap(forgot.findViewById(R.id.resetPasswordTextView)).getClass());
    }
}
