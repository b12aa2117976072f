package com.pelnenix.sdk.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.iap.IapGrantReason;
import app.iap.PurchaseResult;
import app.init.SdkHolder;
import app.init.TestSdk;

import com.android.billingclient.api.BillingStandIn;
import com.android.billingclient.api.Purchase;
import com.pelnenix.sdk.R;

import iap.analytics.AnalyticsEvent;
import iap.analytics.FailureReason;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 26: purchase options from the server, billing (unpaid stand-in), completePurchase, a fresh access check; restore at start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PurchaseFlowTest {

    private final List<AnalyticsEvent> events = new CopyOnWriteArrayList<>();

    @Before
    public void signedIn() throws InterruptedException {
        BillingStandIn.reset();
        TestSdk.start();
        SdkHolder.getIapLibraryCallbacks().setAnalyticsListener(events::add);
        IapTestSupport.signUp();
    }

    private void buy(IapTestSupport.Host host) {
        host.paywall().requireView().findViewById(R.id.sub_modal_action_btn).performClick();
    }

    @Test
    public void aPurchaseEndsUnpaidAndAccessStaysDenied() throws Exception {
        IapTestSupport.startIap();
        IapTestSupport.Host host = IapTestSupport.openPaywall();
        buy(host);

        assertTrue(TestSdk.await(() -> events.stream().anyMatch(e -> e instanceof AnalyticsEvent.NativePurchaseFailed
                && ((AnalyticsEvent.NativePurchaseFailed) e).getFailureReason() instanceof FailureReason.CanceledByUser)));
        assertEquals(0, host.completed);
        assertTrue(host.paywall().requireView().findViewById(R.id.sub_modal_action_btn).isEnabled());
        assertNull(IapTestSupport.lastResult());
        assertFalse(SdkHolder.getSubscriptionManager().hasAccess());
        assertFalse(IapTestSupport.serverGrantsAccess());
    }

    @Test
    public void aPurchaseThatTheTestSetsIsCompletedByTheServerAndGrantsAccess() throws Exception {
        IapTestSupport.startIap();
        IapTestSupport.Host host = IapTestSupport.openPaywall();
        BillingStandIn.approveNextPurchase();
        buy(host);

        assertTrue(TestSdk.await(() -> host.completed == 1));
        PurchaseResult.SubscriptionGranted granted = (PurchaseResult.SubscriptionGranted) IapTestSupport.lastResult();
        IapGrantReason.NewPurchase reason = (IapGrantReason.NewPurchase) granted.getReason();
        assertEquals(IapTestSupport.PRODUCT, reason.getPurchase().getPurchase().getSku());
        assertTrue(SdkHolder.getSubscriptionManager().hasAccess());
        assertTrue(IapTestSupport.serverGrantsAccess());
        assertTrue(TestSdk.await(() -> host.paywall() == null));
    }

    @Test
    public void restoreAtStartCompletesAnEarlierPurchaseOnlyForItsOwnAccount() throws Exception {
        Purchase earlier = BillingStandIn.addOwnedPurchase(IapTestSupport.PRODUCT);
        IapTestSupport.startIap();

        assertTrue(TestSdk.await(() -> SdkHolder.getIapPurchaseResultNotifier().getResults().getValue() != null));
        assertTrue(SdkHolder.getSubscriptionManager().hasAccess());
        PurchaseResult.SubscriptionGranted granted = (PurchaseResult.SubscriptionGranted) IapTestSupport.lastResult();
        IapGrantReason.PurchaseRestored reason = (IapGrantReason.PurchaseRestored) granted.getReason();
        assertEquals(earlier.getPurchaseToken(), reason.getPurchases().get(0).getPurchase().getPurchaseToken());

        // the same store purchase on another account: the server refuses it, nothing is granted
        events.clear();
        IapTestSupport.signUp();
        IapTestSupport.startIap();
        assertTrue(TestSdk.await(() -> events.stream().anyMatch(e -> e instanceof AnalyticsEvent.RestoreFinishedEvent)));
        assertEquals(1, ((AnalyticsEvent.RestoreFinishedEvent) events.stream()
                .filter(e -> e instanceof AnalyticsEvent.RestoreFinishedEvent).findFirst().get()).getFailedRestoredPurchasesCount());
        assertFalse(IapTestSupport.serverGrantsAccess());
        assertFalse(SdkHolder.getSubscriptionManager().hasAccess());
        assertNull(IapTestSupport.lastResult());
    }
}
