package com.pelnenix.sdk.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.init.SdkHolder;
import app.init.TestSdk;

import com.pelnenix.math.app.StartRunner;
import com.pelnenix.sdk.R;
import com.pelnenix.sdk.auth.AuthenticateActivity;
import com.pelnenix.sdk.iap.missing.IAPMembershipMissingFormActivity;
import com.pelnenix.sdk.tos.TOSActivity;

import iap.analytics.AnalyticsEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 25: the paywall, from the app's start (the onboarding's promotion). */
@RunWith(StartRunner.class)
public class PaywallTest {

    @Test
    public void showsThePriceOfTheServersProductAndSendsASignedOutBuyerToSignUpThenOnToTheStore() throws Exception {
        FragmentActivity onboarding = IapTestSupport.openPaywall();

        assertEquals("$4.99/month", IapTestSupport.text(onboarding, R.id.sub_modal_price));
        assertEquals(onboarding.getString(R.string.sub_modal_btn_continue), IapTestSupport.text(onboarding, R.id.sub_modal_button_text));
        assertEquals(onboarding.getString(R.string.signin), IapTestSupport.text(onboarding, R.id.sub_modal_action_text));

        IapTestSupport.buy(onboarding);
        ShadowActivity.IntentForResult signUp = IapTestSupport.startedForResult(onboarding, AuthenticateActivity.class);
        assertEquals(2001, signUp.requestCode & 0xffff); // the fragment's own request code: resume the purchase
        assertEquals("SIGNUP", signUp.intent.getStringExtra("signin_activity_start_state"));
        assertEquals(onboarding.getString(R.string.sub_modal_sign_up_promotion), signUp.intent.getStringExtra("signupreason"));

        // signed up there, the buyer comes back and the purchase goes on to the store's screen
        List<AnalyticsEvent> events = new CopyOnWriteArrayList<>();
        SdkHolder.getIapLibraryCallbacks().setAnalyticsListener(events::add);
        IapTestSupport.signUp();
        shadowOf(onboarding).receiveResult(signUp.intent, Activity.RESULT_OK, null);
        assertTrue(TestSdk.await(() -> events.stream().anyMatch(e -> e instanceof AnalyticsEvent.PurchaseStarted)));
    }

    @Test
    public void signedInMemberFindsTheMissingMembershipFormAndTheTermsAndPrivacyLinks() throws Exception {
        String email = IapTestSupport.signUp();
        FragmentActivity onboarding = IapTestSupport.openPaywall();
        View view = IapTestSupport.paywall(onboarding).requireView();
        assertEquals(onboarding.getString(R.string.sub_modal_already_member_user), IapTestSupport.text(onboarding, R.id.sub_modal_action_text));
        assertEquals(View.GONE, view.findViewById(R.id.sub_modal_action_text_prefix).getVisibility());

        view.findViewById(R.id.terms_of_use).performClick();
        Intent terms = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(TOSActivity.class.getName(), terms.getComponent().getClassName());
        assertTrue(terms.getBooleanExtra(TOSActivity.showTermsOfUseExtra, false));
        view.findViewById(R.id.privacy_policy).performClick();
        assertFalse(shadowOf(onboarding).getNextStartedActivity().getBooleanExtra(TOSActivity.showTermsOfUseExtra, true));

        view.findViewById(R.id.sub_modal_action_text).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(String.format(onboarding.getString(R.string.missing_membership_dlg_message), email),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(IapTestSupport.started(onboarding, IAPMembershipMissingFormActivity.class));
    }
}
