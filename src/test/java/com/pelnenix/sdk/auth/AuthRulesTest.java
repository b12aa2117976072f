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

import app.build.R;
import app.init.SdkHolder;

import com.pelnenix.sdk.network.apiclient.APIError;
import com.pelnenix.sdk.network.apiclient.APIErrorReason;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the account jobs rest on, without the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AuthRulesTest {

    @Before
    public void startSdk() {
        app.init.TestSdk.start();
    }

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
        assertTrue(SessionStore.isTokenExpired(null));
    }

    @Test
    public void storedValuesReadBackSafely() {
        assertEquals(UserService.LoginType.Google, UserService.LoginType.fromValue(UserService.LoginType.Google.getValue()));
        assertEquals(UserService.LoginType.Anonymous, UserService.LoginType.fromValue(42));
        UserCredentials legacy = new UserCredentials();
        legacy.copyFrom("a@example.org", "secret");
        legacy.restoreLoginTypeIfNeeded();
        assertEquals(UserService.LoginType.Pelnenix, legacy.getLoginType());
        // A failed renewal (no reply) leaves the old token in place.
        UserCredentials kept = credentials("old", 1, 60);
        kept.copyFrom((SuperAuthTokenResponse) null);
        assertEquals("old", kept.getAccessToken());
    }

    @Test
    public void signUpAppliesThePasswordRulesAsTyped() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthenticateActivity.class)
                .putExtra("signin_activity_start_state", AuthenticateActivity.AuthMode.SIGNUP.name());
        AuthenticateActivity activity = Robolectric.buildActivity(AuthenticateActivity.class, intent).setup().get();
        AuthFragmentSignUp form = (AuthFragmentSignUp) activity.getSupportFragmentManager().findFragmentById(R.id.auth_fragment_container);
        form.emailField.setText("a@example.org");
        ViewSwitcher upper = activity.findViewById(R.id.view_switcher_criteria_upper);
        ViewSwitcher special = activity.findViewById(R.id.view_switcher_criteria_punc);

        form.passwordField.setText("abcdef");
        assertNull(form.getFormData());
        assertEquals(0, upper.getDisplayedChild());
        form.passwordField.setText("Abcdef");
        assertEquals(1, upper.getDisplayedChild());
        assertEquals(0, special.getDisplayedChild());
        assertNull(form.getFormData());
        form.passwordField.setText("Abcde1");
        assertEquals("Abcde1", form.getFormData().clientSecret);
        form.passwordField.setText("Ab1");
        assertNull("at least 6 characters", form.getFormData());
    }

    @Test
    public void theSystemAddsAnAccountThroughTheSignInScreen() {
        PelnenixAccountAuthenticatorService service = Robolectric.buildService(PelnenixAccountAuthenticatorService.class).create().get();
        assertNotNull(service.onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
        Bundle result = SdkHolder.getInjector().getPelnenixAccountAuthenticator()
                .addAccount(null, SdkHolder.getPelnenixFoundationConfiguration().getAccountType(), null, null, null);
        Intent signIn = result.getParcelable(AccountManager.KEY_INTENT);
        assertEquals(AuthenticateActivity.class.getName(), signIn.getComponent().getClassName());
        assertTrue(signIn.getBooleanExtra("extra.is_adding_new_account", false));
    }

    @Test
    public void nothingIsRenewedWithoutASignedInUser() {
        SdkHolder.getAuthServices().signOut(false, null, com.pelnenix.sdk.auth.api.impl.AuthRequestOptions.AuthRequestSource.create());
        APIError unauthorized = new APIError(APIErrorReason.AuthenticationError);
        for (Object resolver : SdkHolder.getInjector().getRequestResolvers()) {
            if (resolver instanceof AccessTokenResolver) {
                assertFalse(((AccessTokenResolver) resolver).canResolveResponse(null, unauthorized));
                assertFalse(((AccessTokenResolver) resolver).canResolveRequest(null));
                return;
            }
        }
        throw new AssertionError("no access token resolver among the request resolvers");
    }
}
