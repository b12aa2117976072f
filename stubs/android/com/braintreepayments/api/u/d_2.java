/* Stand-in for the Braintree Android SDK 2.8 (not served with its core and PayPal one-touch parts; a payment service is not rebuilt): see BraintreeFragment. */
package com.braintreepayments.api.u;

/** BraintreeListener: the marker of the SDK listener interfaces. */
public interface d_2 {
}
