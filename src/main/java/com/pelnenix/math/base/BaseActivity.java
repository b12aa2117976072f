/*
 * Base screen that shows in-app purchase results and error UI. In onCreate it subscribes to the
 * injected IAPResultNotifier's results. Each unhandled result becomes a dialog only while
 * dialogEnabled is true, which subclasses switch with setDialogEnabled. Errors appear either as a
 * short banner or as a dialog built by DialogUtils.
 */
package com.pelnenix.math.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.iap.PurchaseResult;

import com.pelnenix.math.R;
import com.pelnenix.math.base.error.ErrorView;
import com.pelnenix.math.utils.DialogUtils;
import com.pelnenix.sdk.foundations.BasePelnenixSdkAppActivity;
import com.pelnenix.sdk.iap.IAPResultNotifier;
import com.pelnenix.sdk.iap.notification.ContactSupportFailedPolicy;
import com.pelnenix.sdk.iap.notification.IAPDialogTrigger;
import com.pelnenix.sdk.iap.notification.IAPDialogTriggerKtKt;
import com.pelnenix.sdk.iap.notification.IAPResultDialog;
import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.ui.Banner;

import javax.inject.Inject;

public abstract class BaseActivity extends BasePelnenixSdkAppActivity implements ErrorView {

    @Inject
    protected IAPResultNotifier iapManager;

    /**
     * Starts false; while it is false the observer still takes each event's content but shows
     * nothing.
     */
    private Boolean dialogEnabled = false;

    private void observePurchaseResults() {
        iapManager.getResults().observe( this, purchaseResultEvent -> {
            final PurchaseResult purchaseResult = purchaseResultEvent.getContentIfNotHandled();
            if (dialogEnabled && purchaseResult != null) {
                showPurchaseResultDialog(purchaseResult);
            }
        });
    }

    public Boolean getDialogEnabled() {
        return dialogEnabled;
    }

    public void setDialogEnabled(Boolean pdialogEnabled) {
        this.dialogEnabled = pdialogEnabled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only after super.onCreate returns, so it is not yet true during the superclass's own
        // onCreate.
        skipSessionCheck = true;
        // Requires iapManager to be non-null at this point.
        observePurchaseResults();
    }

    @Override
    protected void onResumeChecks() {

    }

    @Override
    protected void inject() {

    }

    @Override
    public void showErrorBanner(String errorMessage) {
        Logger.i();
        // The banner shows for 1000 ms on black and anchors to the focused view; getCurrentFocus()
        // returns null when no view has focus.
        new Banner.BannerBuilder(this)
                .setColorRes(R.color.black)
                .setDuration(1000L)
                .setText(errorMessage)
                .build()
                .anchorTo(getCurrentFocus());

    }

    @Override
    public void showErrorDialog(String title, String message, @Nullable String[] buttonTitles, @Nullable ErrorDialogListener dialogListener) {
        Logger.i();
        DialogUtils.Companion.showErrorDialog(this, title, message, buttonTitles, dialogListener);
    }

    private void showPurchaseResultDialog(PurchaseResult result) {
        Logger.d("showPurchaseResultDialog: " + result);
        IAPDialogTrigger dialogTrigger = IAPDialogTriggerKtKt.toDialogTrigger(result);
        // toDialogTrigger can return null for a result, and then no dialog is shown.
        if (dialogTrigger != null) {
            IAPResultDialog
                    .newInstance(dialogTrigger, ContactSupportFailedPolicy.NotRequired.INSTANCE)
                    .show(getSupportFragmentManager(), "IAPResultDialog");
        }
    }

    @Override
    protected Intent createBaseIntent() {
        return null;
    }
}
