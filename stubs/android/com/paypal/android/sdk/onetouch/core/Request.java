/* Stand-in for PayPal one-touch (not served); named by a vendored Braintree interface only. */
package com.paypal.android.sdk.onetouch.core;

public class Request {
}
