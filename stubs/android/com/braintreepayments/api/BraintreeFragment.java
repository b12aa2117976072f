/* Stand-in for the Braintree Android SDK 2.8 (not served with its core and PayPal one-touch parts; a payment service is not rebuilt): see BraintreeFragment. */
package com.braintreepayments.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.braintreepayments.api.exceptions.k;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.braintreepayments.api.u.b_2;
import com.braintreepayments.api.u.c_2;
import com.braintreepayments.api.u.l;

/**
 * Holds the checkout screen and its listeners for one client token. No payment can be made here:
 * a PayPal request is answered as cancelled (b_2.a(requestCode)), unless a test's own call to
 * approveNextPayment(nonce) lets the next request hand that nonce to l.a(nonce). Answers come on
 * the main thread, as the SDK's do.
 */
public class BraintreeFragment {

    public static final int PAYPAL_REQUEST_CODE = 13591;

    private static PaymentMethodNonce approvedNonce;

    private final Activity activity;

    private BraintreeFragment(Activity activity) {
        this.activity = activity;
    }

    /** newInstance: a client token is required. */
    public static BraintreeFragment a(Activity activity, String clientToken) throws k {
        // Only a null activity or an empty token is refused, while the SDK also refuses a token it
        // cannot parse.
        if (activity == null || TextUtils.isEmpty(clientToken)) {
            throw new k("A client token or tokenization key must be provided.");
        }
        return new BraintreeFragment(activity);
    }

    /** For tests only: the next PayPal request is approved with this nonce. */
    public static void approveNextPayment(PaymentMethodNonce nonce) {
        approvedNonce = nonce;
    }

    void answerPayPalRequest() {
        final PaymentMethodNonce nonce = approvedNonce;
        approvedNonce = null;
        // The SDK opens PayPal checkout outside the app, but here an answer is only posted, so it
        // arrives after the request call has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (nonce != null && activity instanceof l) {
                    ((l) activity).a(nonce);
                } else if (activity instanceof b_2) {
                    ((b_2) activity).a(PAYPAL_REQUEST_CODE);
                } else if (activity instanceof c_2) {
                    ((c_2) activity).a(new Exception("PayPal is not available"));
                }
            }
        });
    }
}
