package com.pelnenix.sdk.iap.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.build.R;
import app.iap.IapGrantReason;
import app.iap.PurchaseResult;

import com.android.billingclient.api.Purchase;
import com.pelnenix.iap.models.IAPCompletePurchaseRequest;
import com.pelnenix.iap.models.IAPPurchase;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.sdk.iap.IapTestSupport;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 26: the purchase results as the app's screens show them (BaseActivity: toDialogTrigger, then IAPResultDialog). */
@RunWith(StartRunner.class)
public class ResultDialogTest {

    private AppCompatActivity host;

    /** A screen of the app's theme. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(com.pelnenix.math.R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Before
    public void host() {
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    private AlertDialog show(PurchaseResult result, ContactSupportFailedPolicy policy) {
        IAPResultDialog.newInstance(IAPDialogTriggerKtKt.toDialogTrigger(result), policy)
                .show(host.getSupportFragmentManager(), "IAPResultDialog");
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String title(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void successesAndFailuresGetTheirDialogsAndOnlyNewPurchasesAndRestoresShowOne() throws Exception {
        assertEquals(host.getString(R.string.purchase_complete_dialog_title_success),
                title(show(new PurchaseResult.SubscriptionGranted(new IapGrantReason.NewPurchase(new IAPPurchase(new Purchase("{}", "")))), ContactSupportFailedPolicy.NotRequired.INSTANCE)));
        assertEquals(host.getString(R.string.restore_purchase_complete_dialog_title_success),
                title(show(new PurchaseResult.SubscriptionGranted(new IapGrantReason.PurchaseRestored(Collections.emptyList())), ContactSupportFailedPolicy.NotRequired.INSTANCE)));
        assertNull(IAPDialogTriggerKtKt.toDialogTrigger(new PurchaseResult.SubscriptionGranted(IapGrantReason.AlreadySubscriber.INSTANCE)));

        IAPCompletePurchaseRequest request = new IAPCompletePurchaseRequest("local.math.monthly", "", "{\"purchaseToken\":\"t1\"}");
        AlertDialog failure = show(new PurchaseResult.Failure.CompletePurchaseFailure("Can't complete purchase", request), ContactSupportFailedPolicy.NotRequired.INSTANCE);
        assertEquals(host.getString(R.string.purchase_complete_dialog_title_error), title(failure));
        failure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aFailedRestoreOffersASupportMailWithItsDetails() {
        IapTestSupport.installMailApp();
        IAPCompletePurchaseRequest request = new IAPCompletePurchaseRequest("local.math.monthly", "", "{\"purchaseToken\":\"t1\"}");
        AlertDialog failure = show(new PurchaseResult.Failure.RestoreFailure("Can't complete purchase", request),
                new ContactSupportFailedPolicy.EmailData("user-1", "support@localhost", "Purchase failed", "Restore failed"));
        assertEquals(host.getString(R.string.restore_purchase_complete_dialog_title_error), title(failure));
        failure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent mail = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@localhost", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Restore failed", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String details = "[\"Can't complete purchase\",{\"inAppProductId\":\"local.math.monthly\","
                + "\"purchasePayload\":\"{\\\"purchaseToken\\\":\\\"t1\\\"}\",\"userId\":\"user-1\"}]";
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("Error details: "
                + Base64.encodeToString(details.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
    }

}
