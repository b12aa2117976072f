package com.pelnenix.sdk.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pelnenix.sdk.R;
import com.pelnenix.sdk.auth.AuthenticateActivity;
import com.pelnenix.sdk.iap.missing.IAPMembershipMissingFormActivity;
import com.pelnenix.sdk.tos.TOSActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowActivity;

/** Job 25: the paywall. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaywallTest {

    @Test
    public void showsThePriceOfTheServersProductAndSendsASignedOutBuyerToSignUp() throws Exception {
        IapTestSupport.start(false);
        IapTestSupport.Host host = IapTestSupport.openPaywall();

        assertEquals("$4.99/month", host.text(R.id.sub_modal_price));
        assertEquals("Continue", host.text(R.id.sub_modal_button_text));
        assertEquals(host.getString(R.string.signin), host.text(R.id.sub_modal_action_text));

        host.paywall().requireView().findViewById(R.id.sub_modal_action_btn).performClick();
        app.init.TestSdk.await(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult signUp = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(AuthenticateActivity.class.getName(), signUp.intent.getComponent().getClassName());
        assertEquals(2001, signUp.requestCode & 0xffff); // the fragment's own request code
        assertEquals("SIGNUP", signUp.intent.getStringExtra("signin_activity_start_state"));
        assertEquals("sign up reason", signUp.intent.getStringExtra("signupreason"));
    }

    @Test
    public void signedInMemberFindsTheMissingMembershipFormAndTheTermsAndPrivacyLinks() throws Exception {
        IapTestSupport.start(true);
        IapTestSupport.Host host = IapTestSupport.openPaywall();
        View view = host.paywall().requireView();
        assertEquals(host.getString(R.string.sub_modal_already_member_user), host.text(R.id.sub_modal_action_text));
        assertEquals(View.GONE, view.findViewById(R.id.sub_modal_action_text_prefix).getVisibility());

        view.findViewById(R.id.terms_of_use).performClick();
        Intent terms = shadowOf(host).getNextStartedActivity();
        assertEquals(TOSActivity.class.getName(), terms.getComponent().getClassName());
        assertTrue(terms.getBooleanExtra(TOSActivity.showTermsOfUseExtra, false));
        view.findViewById(R.id.privacy_policy).performClick();
        assertFalse(shadowOf(host).getNextStartedActivity().getBooleanExtra(TOSActivity.showTermsOfUseExtra, true));

        view.findViewById(R.id.sub_modal_action_text).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent form = shadowOf(host).getNextStartedActivity();
        assertEquals(IAPMembershipMissingFormActivity.class.getName(), form.getComponent().getClassName());
    }
}
