/*
 * Starts a PayPalRequest on braintreeFragment and reports the outcome to the caller through
 * setResult followed by finish. onCreate builds the loading screen, reads the client token from
 * the launching intent, and builds braintreeFragment from it. It then starts the request unless
 * saved state shows that one already began. The a(int), a(Exception) and a(PaymentMethodNonce)
 * callbacks end the activity with RESULT_CANCELED, an error code plus EXTRA_ERROR_MSG, or
 * RESULT_OK plus EXTRA_PAYMENT_METHOD_NONCE respectively.
 */
package com.pelnenix.sdk.kermit;

import android.content.Intent;
import android.os.Bundle;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.pelnenix.sdk.foundations.PelnenixActivity;
import com.pelnenix.sdk.foundations.actionbar.ActionBarUtils;
import com.pelnenix.sdk.kermit.inject.KermitInjectorProvider;
import com.pelnenix.sdk.log.Logger;

/**
 * Activity that runs the PayPal flow through Braintree and returns the payment method nonce or an error
 * result to the caller.
 */
public class PayPalNativeActivity extends PelnenixActivity implements com.braintreepayments.api.u.l,
        com.braintreepayments.api.u.b_2, com.braintreepayments.api.u.c_2 {
    public static final String TAG = PayPalNativeActivity.class.getSimpleName();

    /**
     * The key that should be set in the intent with the value of the client token
     */
    public static final String KEY_CLIENT_TOKEN = "com.pelnenix.sdk.kermit.paypalnative.activity.key_client_token";

    /**
     * The intent response bundle key to get the error message if RESULT_ERROR_* is returned
     */
    public static final String EXTRA_ERROR_MSG = "com.pelnenix.sdk.kermit.paypalnative.activity.extra_error_msg";

    /**
     * The intent response bundle key to get the payment method nonce
     */
    public static final String EXTRA_PAYMENT_METHOD_NONCE = "com.pelnenix.sdk.kermit.paypalnative.activity.extra_payment_method_nonce";
    /**
     * Custom result codes, distinct from RESULT_OK (-1) and RESULT_CANCELED (0); every error
     * result carries EXTRA_ERROR_MSG.
     */
    private static final int RESULT_ERROR_UNKNOWN = 1232;
    private static final String UNKNOWN_ERROR_MESSAGE = "Unknown Error - exception might be null";
    private static final int RESULT_ERROR_CANCELED_FLOW = 2;
    private static final int RESULT_ERROR_SERVER = 3;
    private static final int RESULT_ERROR_RETRY = 4;
    private static final String KEY_CREATED_REQUEST = "com.pelnenix.sdk.kermit.paypalnative.activity.key_created_request";

    private BraintreeFragment braintreeFragment;

    private String clientToken;

    /**
     * True once a request has been issued. It is saved in onSaveInstanceState and restored in
     * onCreate, so a recreated activity does not issue a second request.
     */
    private boolean requestCreated;

    private void startPayPalRequest() {
        // If createBraintreeFragment failed, it has already called finish(), so this guard keeps
        // the request from being made with a null braintreeFragment.
        if (isFinishing()) {
            return;
        }
        PayPalRequest request = new PayPalRequest().b(true);
        com.braintreepayments.api.k.a(braintreeFragment, request);
        // Set only after the call returns, so a call that throws leaves the flag false.
        requestCreated = true;
    }

    private void readClientToken() {
        clientToken = getIntent().getStringExtra(KEY_CLIENT_TOKEN);
    }

    private void createBraintreeFragment() {
        try {
            braintreeFragment = BraintreeFragment.a(this, clientToken);
        } catch (com.braintreepayments.api.exceptions.k exception) {
            Logger.tag(TAG).e(exception.getMessage());
            Intent intent = new Intent();
            // The message string is the extra, as in the error callback; PaymentPlugin reads a string.
            setResult(RESULT_ERROR_CANCELED_FLOW, intent.putExtra(EXTRA_ERROR_MSG, exception.getMessage()));
            finish();
        }
    }

    private void buildUI() {
        setContentView(R.layout.activity_pay_pal_native);
        ActionBarUtils.configureActionBar(this);
        ActionBarUtils.setActionBarTitleRes(this, R.string.loading);
    }

    @Override
    public void a(int requestCode) {
        Logger.tag(TAG).d("onCancel");
        // No extras are set here, so the caller gets RESULT_CANCELED with no data intent.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected final void inject() {
        KermitInjectorProvider.INSTANCE.inject(this);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the token must be read before braintreeFragment is built from it.
        // Building must also come before the request, so that a failure's finish() is seen by the
        // isFinishing() guard.
        buildUI();
        readClientToken();
        createBraintreeFragment();
        // A fresh launch has no saved state, so the request starts; after recreation, the saved
        // flag decides.
        if (savedInstanceState != null) {
            requestCreated = savedInstanceState.getBoolean(KEY_CREATED_REQUEST);
        } else {
            requestCreated = false;
        }
        if (!requestCreated) {
            startPayPalRequest();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_CREATED_REQUEST, requestCreated);
    }

    @Override
    public void a(Exception exception) {
        // A null exception is logged as "onError" before it is replaced.
        Logger.tag(TAG).e(exception != null ? exception.toString() : "onError");
        if (exception == null) {
            // A plain Exception matches none of the branch types below, so a null input always
            // ends with code 1232 and this message.
            exception = new Exception(UNKNOWN_ERROR_MESSAGE);
        }
        Intent intent = new Intent();
        // The three groups map to codes 2, 3 and 4, and any other exception type gets 1232. Every
        // branch attaches getMessage(), which may be null.
        if (exception instanceof com.braintreepayments.api.exceptions.c_2
                || exception instanceof com.braintreepayments.api.exceptions.d_2
                || exception instanceof com.braintreepayments.api.exceptions.q) {
            setResult(RESULT_ERROR_CANCELED_FLOW, intent.putExtra(EXTRA_ERROR_MSG, exception.getMessage()));
        } else if (exception instanceof com.braintreepayments.api.exceptions.g_2
                || exception instanceof com.braintreepayments.api.exceptions.n
                || exception instanceof com.braintreepayments.api.exceptions.o) {
            setResult(RESULT_ERROR_SERVER, intent.putExtra(EXTRA_ERROR_MSG, exception.getMessage()));
        } else if (exception instanceof com.braintreepayments.api.exceptions.h_2) {
            setResult(RESULT_ERROR_RETRY, intent.putExtra(EXTRA_ERROR_MSG, exception.getMessage()));
        } else {
            setResult(RESULT_ERROR_UNKNOWN, intent.putExtra(EXTRA_ERROR_MSG, exception.getMessage()));
        }
        finish();
    }

    @Override
    public void a(PaymentMethodNonce paymentMethodNonce) {
        Logger.tag(TAG).d("onPaymentMethodNonceCreated");
        Intent intent = new Intent();
        // The nonce object itself goes into the extra, not a string form of it.
        intent.putExtra(EXTRA_PAYMENT_METHOD_NONCE, paymentMethodNonce);
        setResult(RESULT_OK, intent);
        finish();
    }
}
