package com.pelnenix.math.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.init.SdkHolder;
import app.init.TestSdk;

import com.android.billingclient.api.BillingStandIn;
import com.pelnenix.latexview.PageLoadingWebView;
import com.pelnenix.math.R;
import com.pelnenix.math.features.home.HomeActivity;
import com.pelnenix.math.features.sbs.SolvingTestSupport;
import com.pelnenix.math.features.sbs.nodes.Node.NodeType;
import com.pelnenix.sdk.iap.IAPPaywallFragment;
import com.pelnenix.sdk.iap.missing.IAPMembershipMissingFormActivity;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 25-27 from the launcher: onboarding's promo opens the paywall; buying while signed out signs up first, then the purchase grants access; the missing-membership form. */
@RunWith(StartRunner.class)
@Config(shadows = PageLoadingWebView.class)
public class PurchaseJourneyTest {

    static View paywall(FragmentActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IAPPaywallFragment && ((DialogFragment) fragment).getDialog() != null) {
                return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    @Test
    public void paywallFromOnboardingSignUpThenBuy() throws Exception {
        subscribe();
        assertTrue(SdkHolder.getSubscriptionManager().hasAccess());
    }

    /** A new user subscribes from onboarding's promo (signing up on the way); returns Home, which the purchase opens. */
    static Activity subscribe() throws Exception {
        FragmentActivity onboarding = (FragmentActivity) AppStart.throughSplash();
        ViewPager pages = onboarding.findViewById(R.id.viewPager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        onboarding.findViewById(R.id.promoTextView).performClick();
        assertTrue("the paywall shows its price", TestSdk.await(() -> paywall(onboarding) != null
                && "$4.99/month".equals(((TextView) paywall(onboarding).findViewById(R.id.sub_modal_price)).getText().toString())));

        BillingStandIn.approveNextPurchase();
        Activity auth = AppStart.tap(paywall(onboarding).findViewById(R.id.sub_modal_action_btn));
        ((EditText) auth.findViewById(R.id.auth_email)).setText("buyer-" + UUID.randomUUID() + "@example.org");
        ((EditText) auth.findViewById(R.id.auth_password)).setText("Passw0rd!");
        Activity terms = AppStart.tap(auth.findViewById(R.id.auth_submit));
        terms.findViewById(R.id.tos_layout_accept_btn).performClick();
        assertTrue("signed up", TestSdk.await(auth::isFinishing));

        AppStart.returnFrom(auth, onboarding);
        Activity home = AppStart.open(AppStart.nextStarted());
        assertEquals(HomeActivity.class, home.getClass());
        return home;
    }

    /** Job 27: a signed-up user without access: the solution's promo opens the paywall; "already a member?" offers the missing-membership form. */
    @Test
    public void missingMembershipFormFromTheSolutionsPromo() throws Exception {
        Activity home = AppStart.home();
        AppStart.signUp(home);
        View tab = SolvingJourneyTest.keypad(home, "2x=4", R.id.num2_latex, R.id.x_latex, R.id.equal_latex, R.id.num4_latex);
        FragmentActivity solution = (FragmentActivity) AppStart.tap(tab.findViewById(R.id.goBtn));
        assertTrue(TestSdk.await(() -> SolvingTestSupport.rows(solution).contains(NodeType.NONE_SUBSCRIBER_PROMO)));
        SolvingTestSupport.row(solution, NodeType.NONE_SUBSCRIBER_PROMO).findViewById(R.id.promoTextView).performClick();
        assertTrue("the paywall", TestSdk.await(() -> paywall(solution) != null));

        AppStart.shown(paywall(solution), "Already a member?").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog notFound = (AlertDialog) ShadowDialog.getLatestDialog();
        Activity form = AppStart.tap(notFound.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(IAPMembershipMissingFormActivity.class, form.getClass());
    }
}
