/*
 * Feeds two results into the IAP library's callbacks while onboarding, reached through the splash
 * screen, is in front, and checks which of them put up a dialog. The first is a subscription
 * granted because the user already subscribes, and it must add no fragment tagged IAPResultDialog.
 * The second is a failure to complete the purchase, and it must show an alert titled with the
 * error string. Pressing that alert's positive button must then start no activity on onboarding.
 */
package com.pelnenix.sdk.iap.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.build.R;
import app.iap.IapGrantReason;
import app.iap.PurchaseResult;
import app.init.SdkHolder;

import com.pelnenix.iap.models.IAPCompletePurchaseRequest;
import com.pelnenix.math.app.AppStart;
import com.pelnenix.math.app.StartRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * Result dialogs on the app's screens (a completed purchase's: PurchaseJourneyTest): on
 * onboarding, from the launcher, the results that the IAP library hands to the app: an
 * already-paying user gets none; a purchase the server could not complete gets the error dialog,
 * whose button offers no support mail (the app's policy).
 */
@RunWith(StartRunner.class)
public class ResultDialogTest {

    @Test
    public void aFailedPurchaseGetsItsDialogAndAnAlreadyPayingUserNone() throws Exception {
        FragmentActivity onboarding = (FragmentActivity) AppStart.throughSplash();
        SdkHolder.getIapLibraryCallbacks().onEvent(new PurchaseResult.SubscriptionGranted(IapGrantReason.AlreadySubscriber.INSTANCE));
        // Runs the work queued on the main looper, so a dialog posted in answer to the event is in
        // place before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(onboarding.getSupportFragmentManager().findFragmentByTag("IAPResultDialog"));

        IAPCompletePurchaseRequest request = new IAPCompletePurchaseRequest("local.math.monthly", "", "{\"purchaseToken\":\"t1\"}");
        SdkHolder.getIapLibraryCallbacks().onEvent(new PurchaseResult.Failure.CompletePurchaseFailure("Can't complete purchase", request));
        shadowOf(Looper.getMainLooper()).idle();
        // The failure dialog is taken as the latest dialog shown rather than looked up by tag.
        AlertDialog failure = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(onboarding.getString(R.string.purchase_complete_dialog_title_error),
                ((TextView) failure.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        failure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(onboarding).getNextStartedActivity());
    }
}
