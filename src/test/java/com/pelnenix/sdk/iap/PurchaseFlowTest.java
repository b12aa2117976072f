package com.pelnenix.sdk.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.iap.IapGrantReason;
import app.iap.PurchaseResult;
import app.init.SdkHolder;
import app.init.TestSdk;

import com.android.billingclient.api.BillingStandIn;
import com.android.billingclient.api.Purchase;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.math.features.home.HomeActivity;
import com.pelnenix.sdk.R;

import iap.analytics.AnalyticsEvent;
import iap.analytics.FailureReason;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Job 26, from the app's start: purchase options from the server, product details and the purchase
 * screen from billing (the unpaid stand-in), completePurchase on the server, a fresh access check;
 * restore at start; the result dialog.
 */
@RunWith(StartRunner.class)
public class PurchaseFlowTest {

    private final List<AnalyticsEvent> events = new CopyOnWriteArrayList<>();

    @Before
    public void signedIn() throws InterruptedException {
        BillingStandIn.reset();
        SdkHolder.getIapLibraryCallbacks().setAnalyticsListener(events::add);
        IapTestSupport.signUp();
    }

    @Test
    public void aPurchaseEndsUnpaidAndAccessStaysDenied() throws Exception {
        FragmentActivity onboarding = IapTestSupport.openPaywall();
        IapTestSupport.buy(onboarding);

        assertTrue(TestSdk.await(() -> events.stream().anyMatch(e -> e instanceof AnalyticsEvent.NativePurchaseFailed
                && ((AnalyticsEvent.NativePurchaseFailed) e).getFailureReason() instanceof FailureReason.CanceledByUser)));
        assertFalse(SdkHolder.getSubscriptionManager().hasAccess());
        assertFalse(IapTestSupport.serverGrantsAccess());
        assertTrue(IapTestSupport.paywall(onboarding).requireView().findViewById(R.id.sub_modal_action_btn).isEnabled());
        assertFalse(onboarding.isFinishing());
        assertNull(onboarding.getSupportFragmentManager().findFragmentByTag("IAPResultDialog"));
    }

    @Test
    public void aPurchaseThatTheTestSetsIsCompletedByTheServerGrantsAccessAndShowsItsDialog() throws Exception {
        FragmentActivity onboarding = IapTestSupport.openPaywall();
        BillingStandIn.approveNextPurchase();
        IapTestSupport.buy(onboarding);

        assertTrue(TestSdk.await(onboarding::isFinishing));
        assertTrue(IapTestSupport.started(onboarding, HomeActivity.class));
        assertTrue(SdkHolder.getSubscriptionManager().hasAccess());
        assertTrue(IapTestSupport.serverGrantsAccess());
        Dialog result = ((DialogFragment) onboarding.getSupportFragmentManager().findFragmentByTag("IAPResultDialog")).getDialog();
        assertEquals(onboarding.getString(app.build.R.string.purchase_complete_dialog_title_success),
                ((TextView) result.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void restoreAtStartCompletesAnEarlierPurchaseOnlyForItsOwnAccount() throws Exception {
        Purchase earlier = BillingStandIn.addOwnedPurchase(IapTestSupport.PRODUCT);
        IapTestSupport.restartIap();

        assertTrue(TestSdk.await(() -> SdkHolder.getIapPurchaseResultNotifier().getResults().getValue() != null));
        assertTrue(SdkHolder.getSubscriptionManager().hasAccess());
        PurchaseResult.SubscriptionGranted granted = (PurchaseResult.SubscriptionGranted) IapTestSupport.lastResult();
        IapGrantReason.PurchaseRestored reason = (IapGrantReason.PurchaseRestored) granted.getReason();
        assertEquals(earlier.getPurchaseToken(), reason.getPurchases().get(0).getPurchase().getPurchaseToken());

        // the same store purchase on another account: the server refuses it, nothing is granted
        events.clear();
        IapTestSupport.signUp();
        IapTestSupport.restartIap();
        assertTrue(TestSdk.await(() -> events.stream().anyMatch(e -> e instanceof AnalyticsEvent.RestoreFinishedEvent)));
        assertEquals(1, ((AnalyticsEvent.RestoreFinishedEvent) events.stream()
                .filter(e -> e instanceof AnalyticsEvent.RestoreFinishedEvent).findFirst().get()).getFailedRestoredPurchasesCount());
        assertFalse(IapTestSupport.serverGrantsAccess());
        assertFalse(SdkHolder.getSubscriptionManager().hasAccess());
        assertNull(IapTestSupport.lastResult());
    }
}
