/*
 * Drives purchases through the SDK's paywall, with BillingStandIn answering for the store; it is
 * reset, and approveNextPurchase set, before each buy. paywall finds the shown paywall dialog
 * among a screen's fragments, and openPaywall reaches it from onboarding's last page. subscribe
 * combines them with sign-up and an approved purchase for other tests. The tests check started
 * intents, analytics events from the IAP callbacks, subscription access and the result dialog,
 * then follow the solution's promo to the missing-membership form's mail intent.
 */
package com.pelnenix.math.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.init.SdkHolder;

import com.android.billingclient.api.BillingStandIn;
import com.pelnenix.math.R;
import com.pelnenix.math.features.home.HomeActivity;
import com.pelnenix.math.features.sbs.nodes.Node.NodeType;
import com.pelnenix.sdk.iap.IAPPaywallFragment;
import com.pelnenix.sdk.iap.missing.IAPMembershipMissingFormActivity;
import com.pelnenix.sdk.tos.TOSActivity;

import iap.analytics.AnalyticsEvent;
import iap.analytics.FailureReason;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the launcher: onboarding's promo opens the paywall; buying while signed out signs
 * up first; the store's unpaid answer leaves access denied, a purchase that the test approves grants
 * it; the solution's promo leads to the missing-membership form, which is mailed.
 */
@RunWith(StartRunner.class)
public class PurchaseJourneyTest {

    /** The shown paywall's view on the screen, or null. */
    static View paywall(FragmentActivity screen) {
        // A paywall fragment counts only once its dialog exists; until then the result is null, so
        // callers wrap it in await.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IAPPaywallFragment && ((DialogFragment) fragment).getDialog() != null) {
                // The paywall's views live under the dialog window's decor view, so callers can
                // findViewById on the result.
                return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    /** From the launcher to onboarding's last page, whose promo opens the paywall (an empty store), with the store's price. */
    static FragmentActivity openPaywall() throws InterruptedException {
        // BillingStandIn is reset before every paywall, so each journey starts from the same store
        // state.
        BillingStandIn.reset();
        FragmentActivity onboarding = (FragmentActivity) AppStart.lastOnboardingPage();
        onboarding.findViewById(R.id.promoTextView).performClick();
        // The price is checked inside the await, so the paywall counts as open only once it shows
        // the store's monthly price.
        assertTrue("the paywall shows its price", AppStart.await(() -> paywall(onboarding) != null
                && "$4.99/month".equals(((TextView) paywall(onboarding).findViewById(R.id.sub_modal_price)).getText().toString())));
        return onboarding;
    }

    /**
     * The paywall's terms and privacy; buying while signed out signs up first, then goes on to the store,
     * whose stand-in answers unpaid: no access, the paywall stays; a purchase that the test approves is completed by the
     * server, grants access, shows its dialog and goes on to Home.
     */
    @Test
    public void paywallFromOnboardingSignUpThenBuy() throws Exception {
        FragmentActivity onboarding = openPaywall();
        // Terms and privacy both start TOSActivity, told apart by showTermsOfUseExtra: true for
        // terms, false for privacy.
        paywall(onboarding).findViewById(R.id.terms_of_use).performClick();
        Intent terms = AppStart.nextStarted();
        assertEquals(TOSActivity.class.getName(), terms.getComponent().getClassName());
        assertTrue(terms.getBooleanExtra(TOSActivity.showTermsOfUseExtra, false));
        paywall(onboarding).findViewById(R.id.privacy_policy).performClick();
        // The default of true fails the check if the extra is missing, so the privacy intent must
        // set false explicitly.
        assertFalse(AppStart.nextStarted().getBooleanExtra(TOSActivity.showTermsOfUseExtra, true));

        // A CopyOnWriteArrayList lets the await's stream read the list while the listener adds
        // events, without a ConcurrentModificationException.
        List<AnalyticsEvent> events = new CopyOnWriteArrayList<>();
        SdkHolder.getIapLibraryCallbacks().setAnalyticsListener(events::add);
        // Buying while signed out leads to sign-up; signUp completes it back on onboarding, after
        // which the purchase goes on to the store.
        AppStart.signUp(AppStart.tap(paywall(onboarding).findViewById(R.id.sub_modal_action_btn)), onboarding);
        // With no approval queued, the store's answer must arrive as a failed native purchase
        // whose reason is CanceledByUser.
        assertTrue("the store's answer", AppStart.await(() -> events.stream().anyMatch(e -> e instanceof AnalyticsEvent.NativePurchaseFailed
                && ((AnalyticsEvent.NativePurchaseFailed) e).getFailureReason() instanceof FailureReason.CanceledByUser)));
        // After that failure there is no access, onboarding stays open and no result dialog has
        // been added.
        assertFalse(SdkHolder.getSubscriptionManager().hasAccess());
        assertFalse(onboarding.isFinishing());
        assertNull(onboarding.getSupportFragmentManager().findFragmentByTag("IAPResultDialog"));

        // approveNextPurchase affects the next buy; clicking the same paywall again must now start
        // Home.
        BillingStandIn.approveNextPurchase();
        paywall(onboarding).findViewById(R.id.sub_modal_action_btn).performClick();
        assertEquals(HomeActivity.class.getName(), AppStart.nextStarted().getComponent().getClassName());
        // A completed purchase finishes onboarding, grants access and adds the result dialog,
        // whose title must be the success string.
        assertTrue(onboarding.isFinishing());
        assertTrue(SdkHolder.getSubscriptionManager().hasAccess());
        AlertDialog result = (AlertDialog) ((DialogFragment) onboarding.getSupportFragmentManager().findFragmentByTag("IAPResultDialog")).getDialog();
        assertEquals(onboarding.getString(app.build.R.string.purchase_complete_dialog_title_success),
                ((TextView) result.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    /** A new user subscribes from onboarding's promo (signing up on the way); returns Home, which the purchase opens. */
    static Activity subscribe() throws Exception {
        // Same order as the test above, but the approval is set before the tap, so the first
        // purchase after sign-up succeeds and Home is opened from its intent.
        FragmentActivity onboarding = openPaywall();
        BillingStandIn.approveNextPurchase();
        AppStart.signUp(AppStart.tap(paywall(onboarding).findViewById(R.id.sub_modal_action_btn)), onboarding);
        Activity home = AppStart.open(AppStart.nextStarted());
        assertEquals(HomeActivity.class, home.getClass());
        return home;
    }

    /**
     * A signed-up user without access: the solution's promo opens the paywall; "already a member?" offers the
     * missing-membership form, which is mailed to feedback.
     */
    @Test
    public void missingMembershipFormFromTheSolutionsPromo() throws Exception {
        Activity home = AppStart.home();
        // signUp returns the e-mail used, which the not-found dialog must name and the form is
        // filled with.
        String email = AppStart.signUp(home);
        // Solves 2x=4 key by key; a signed-up user without access must get the non-subscriber
        // promo row in the solution.
        FragmentActivity solution = SolvingJourneyTest.solve(home, "2x=4", R.id.num2_latex, R.id.x_latex, R.id.equal_latex, R.id.num4_latex);
        assertTrue(AppStart.await(() -> SolvingJourneyTest.rows(solution).contains(NodeType.NONE_SUBSCRIBER_PROMO)));
        SolvingJourneyTest.row(solution, NodeType.NONE_SUBSCRIBER_PROMO).findViewById(R.id.promoTextView).performClick();
        assertTrue("the paywall", AppStart.await(() -> paywall(solution) != null));

        // "Already a member?" opens a not-found dialog; idling lets it show before its message and
        // buttons are read.
        AppStart.shown(paywall(solution), "Already a member?").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog notFound = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("names the e-mail", ((TextView) notFound.findViewById(android.R.id.message)).getText().toString().contains(email));
        // The dialog's negative button must open the missing-membership form.
        Activity form = AppStart.tap(notFound.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(IAPMembershipMissingFormActivity.class, form.getClass());

        // A mail app on the device takes the report.
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        // Registers an activity handling SENDTO mailto intents, so the form finds a mail app to
        // send through.
        shadowOf(form.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(form.getPackageManager()).addIntentFilterForActivity(mail, mailto);
        ((EditText) form.findViewById(app.lib.base.R.id.editText_first_name)).setText("Ann");
        ((EditText) form.findViewById(app.lib.base.R.id.editText_last_name)).setText("Lee");
        ((EditText) form.findViewById(app.lib.base.R.id.editText_email)).setText(email);
        ((EditText) form.findViewById(app.lib.base.R.id.editText_order_number)).setText("GPA.1234");
        // The send menu item must start a chooser wrapping a SENDTO intent with the
        // missing-membership subject and a body listing the typed fields and the Android version.
        shadowOf(form).clickMenuItem(app.lib.base.R.id.action_send_email);
        Intent chooser = AppStart.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent report = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, report.getAction());
        assertEquals("feedback@localhost", report.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(report.getStringExtra(Intent.EXTRA_SUBJECT).contains("missing membership"));
        String body = report.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Full name: Ann Lee") && body.contains("E-mail: " + email)
                && body.contains("Order number: GPA.1234") && body.contains("Android version: "));
        // Sending the report finishes the form.
        assertTrue(form.isFinishing());
    }
}
