/*
 * Checks the restore that the IAP library runs at app start. BillingStandIn is reset and given an
 * owned purchase of the backend's first product, the library is initialized again, and the
 * RestoreFinishedEvent it reports through the analytics listener is inspected. For the account
 * that signed up first, the purchase is restored and both the local and the server's access checks
 * grant access. After signing out and signing up a second account, the same purchase fails to
 * restore and access is refused. The event list is cleared before each restart so that restore
 * reads that start's event.
 */
package com.pelnenix.sdk.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.analytics.ConfigRegistry;
import app.init.SdkHolder;

import com.android.billingclient.api.BillingStandIn;
import com.pelnenix.math.app.AppStart;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.sdk.iap.analytics.IapClientConfigFactory;

import iap.analytics.AnalyticsEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Restore at start (the purchase itself: PurchaseJourneyTest): for a signed-up user, the
 * IAP start that MathApplication runs completes a purchase the store holds from before and grants
 * access; the same store purchase restored on another account is refused by the server.
 */
@RunWith(StartRunner.class)
public class PurchaseFlowTest {

    /** MathApplication.setupIap once more, as the app's next start runs it: the library starts and restores. */
    private static void restartIap() {
        // Initializing again with the app's configuration repeats the start, including its
        // restore.
        SdkHolder.getPelnenixIap().initialize(IapClientConfigFactory.createIapClientConfig(RuntimeEnvironment.getApplication(),
                ConfigRegistry.getFoundation(), false));
    }

    /** The server's answer to a fresh access check of the signed-in user. */
    private static boolean serverGrantsAccess() throws InterruptedException {
        // The slot stays null until the callback answers, which ends the wait.
        Boolean[] access = new Boolean[1];
        SdkHolder.getSubscriptionManager().checkAccess(hasAccess -> access[0] = hasAccess);
        assertTrue("no access answer", AppStart.await(() -> access[0] != null));
        return access[0];
    }

    /** The restore that the IAP start reports, once it has finished. */
    private static AnalyticsEvent.RestoreFinishedEvent restore(List<AnalyticsEvent> events) throws InterruptedException {
        // Waits for the event, then takes the first one; because the list was cleared before the
        // restart, that is this start's restore.
        assertTrue(AppStart.await(() -> events.stream().anyMatch(e -> e instanceof AnalyticsEvent.RestoreFinishedEvent)));
        return (AnalyticsEvent.RestoreFinishedEvent) events.stream().filter(e -> e instanceof AnalyticsEvent.RestoreFinishedEvent).findFirst().get();
    }

    @Test
    public void restoreAtStartCompletesAnEarlierPurchaseOnlyForItsOwnAccount() throws Exception {
        BillingStandIn.reset();
        // A copy-on-write list lets the listener add events while the test streams over it.
        List<AnalyticsEvent> events = new CopyOnWriteArrayList<>();
        SdkHolder.getIapLibraryCallbacks().setAnalyticsListener(events::add);
        Activity home = AppStart.home();
        AppStart.signUp(home);
        // The backend's "iapProducts" value is comma-separated; the first id becomes the purchase
        // the store already owns.
        BillingStandIn.addOwnedPurchase(AppStart.backend("iapProducts").split(",")[0]);
        // Events from sign-up and the earlier start are dropped so only the restart's are read.
        events.clear();
        restartIap();
        assertEquals(1, restore(events).getRestoredPurchasesCount());
        // hasAccess reflects the app's local state, while serverGrantsAccess asks the server
        // afresh; both must agree.
        assertTrue(SdkHolder.getSubscriptionManager().hasAccess());
        assertTrue(serverGrantsAccess());

        // The same store purchase on another account: the server refuses it, nothing is granted.
        AppStart.signOut(home);
        AppStart.signUp(home);
        events.clear();
        restartIap();
        // The server refuses the purchase for the second account, so the restore counts it as
        // failed.
        assertEquals(1, restore(events).getFailedRestoredPurchasesCount());
        assertFalse(serverGrantsAccess());
        assertFalse(SdkHolder.getSubscriptionManager().hasAccess());
    }
}
