/* Stand-in for the Braintree Android SDK 2.8 (not served with its core and PayPal one-touch parts; a payment service is not rebuilt): see BraintreeFragment. */
package com.braintreepayments.api.exceptions;

/** An SDK failure type that PayPalNativeActivity maps to a result code. */
public class h_2 extends Exception {
}
