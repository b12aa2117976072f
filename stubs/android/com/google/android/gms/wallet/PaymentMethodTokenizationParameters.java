/* Stand-in for play-services-wallet (not served); named by a vendored Braintree interface only. */
package com.google.android.gms.wallet;

public class PaymentMethodTokenizationParameters {
}
