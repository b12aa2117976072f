/*
 * Checks rules the account code rests on, without calling the backend. It covers
 * SessionStore.isTokenExpired and the sign-up form's password criteria as each value is typed. It
 * also covers the authenticator service and the addAccount intent that sends the system to the
 * sign-in screen. Finally, the AccessTokenResolver must decline when nobody is signed in, and the
 * access manager must refuse a signed-out user even with stored offers. credentials builds
 * UserCredentials from a SuperAuthTokenResponse, the same path a server answer takes.
 */
package com.pelnenix.sdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ViewSwitcher;

import app.access.AccessManager;
import app.build.R;
import app.init.SdkHolder;

import com.pelnenix.math.app.AppStart;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.sdk.network.apiclient.APIError;
import com.pelnenix.sdk.network.apiclient.APIErrorReason;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The rules the account jobs rest on, in the started app, without the backend: when a token has
 * expired, the password rules as typed, the system's way to add an account, nothing renewed and no
 * access without a signed-in user.
 */
@RunWith(StartRunner.class)
public class AuthRulesTest {

    /**
     * issuedAt is in milliseconds and expiresIn in seconds: issued 3600 * 1000 ms ago with a
     * lifetime of 3600, a token counts as expired.
     */
    private static UserCredentials credentials(String accessToken, long issuedAt, long expiresIn) {
        SuperAuthTokenResponse response = new SuperAuthTokenResponse();
        response.setAccessToken(accessToken);
        response.setIssuedAt(issuedAt);
        response.setExpiresIn(expiresIn);
        UserCredentials credentials = new UserCredentials();
        credentials.copyFrom(response);
        return credentials;
    }

    @Test
    public void aTokenExpiresAtIssuedAtPlusItsLifetime() {
        long now = System.currentTimeMillis();
        assertFalse(SessionStore.isTokenExpired(credentials("t", now, 3600)));
        assertTrue(SessionStore.isTokenExpired(credentials("t", now - 3600 * 1000L, 3600)));
        assertTrue(SessionStore.isTokenExpired(credentials("", now, 3600)));
        // Null credentials count as expired rather than throwing.
        assertTrue(SessionStore.isTokenExpired(null));
    }

    @Test
    public void signUpAppliesThePasswordRulesAsTyped() throws InterruptedException {
        AuthenticateActivity activity = (AuthenticateActivity) AppStart.drawer(AppStart.home(), "Sign in");
        AppStart.shown(activity, "No account yet? Sign up").performClick();
        AuthFragmentSignUp form = (AuthFragmentSignUp) activity.getSupportFragmentManager().findFragmentById(R.id.auth_fragment_container);
        form.emailField.setText("a@example.org");
        ViewSwitcher upper = activity.findViewById(R.id.view_switcher_criteria_upper);
        ViewSwitcher special = activity.findViewById(R.id.view_switcher_criteria_punc);

        // "abcdef" has no upper-case letter and no digit, so the form yields no data and the
        // upper-case switcher shows child 0.
        form.passwordField.setText("abcdef");
        assertNull(form.getFormData());
        assertEquals(0, upper.getDisplayedChild());
        // Adding an upper-case letter flips that switcher to child 1; the other switcher stays at
        // 0 and the form is still refused.
        form.passwordField.setText("Abcdef");
        assertEquals(1, upper.getDisplayedChild());
        assertEquals(0, special.getDisplayedChild());
        assertNull(form.getFormData());
        // "Abcde1" is accepted with no punctuation, and its password comes back as clientSecret.
        form.passwordField.setText("Abcde1");
        assertEquals("Abcde1", form.getFormData().clientSecret);
        // "Ab1" meets the character criteria but is shorter than six, so the form is refused
        // again.
        form.passwordField.setText("Ab1");
        assertNull("at least 6 characters", form.getFormData());
    }

    @Test
    public void theSystemAddsAnAccountThroughTheSignInScreen() {
        PelnenixAccountAuthenticatorService service = Robolectric.buildService(PelnenixAccountAuthenticatorService.class).create().get();
        // Binding with the authenticator action must return a binder for the system to use.
        assertNotNull(service.onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
        // addAccount gets only the configured account type; its result holds an intent under
        // KEY_INTENT rather than an account.
        Bundle result = SdkHolder.getInjector().getPelnenixAccountAuthenticator()
                .addAccount(null, SdkHolder.getPelnenixFoundationConfiguration().getAccountType(), null, null, null);
        Intent signIn = result.getParcelable(AccountManager.KEY_INTENT);
        assertEquals(AuthenticateActivity.class.getName(), signIn.getComponent().getClassName());
        // This extra tells the sign-in screen it was opened to add a new account.
        assertTrue(signIn.getBooleanExtra("extra.is_adding_new_account", false));
    }

    @Test
    public void nothingIsRenewedWithoutASignedInUser() {
        APIError unauthorized = new APIError(APIErrorReason.AuthenticationError);
        // The first AccessTokenResolver found is checked and the test returns; without one it
        // fails below.
        for (Object resolver : SdkHolder.getInjector().getRequestResolvers()) {
            if (resolver instanceof AccessTokenResolver) {
                // With no signed-in user, the resolver claims neither an authentication-error
                // response nor a request.
                assertFalse(((AccessTokenResolver) resolver).canResolveResponse(null, unauthorized));
                assertFalse(((AccessTokenResolver) resolver).canResolveRequest(null));
                return;
            }
        }
        throw new AssertionError("no access token resolver among the request resolvers");
    }

    @Test
    public void aSignedOutUserHasNoAccessEvenWithStoredOffers() {
        // Even with this stored flag, access must come from a signed-in user.
        SdkHolder.getPersistentStorage().putBoolean("has_offers", true);
        AccessManager access = SdkHolder.getSubscriptionManager();
        assertFalse(access.hasAccess());
        Boolean[] result = new Boolean[1];
        // The answer is read right after the call, so the callback must run synchronously here;
        // otherwise result[0] stays null and unboxing it in assertFalse throws.
        access.checkAccess(granted -> result[0] = granted);
        assertFalse(result[0]);
    }
}
