/*
 * Callback taking Google Play services wallet tokenization parameters and a collection of Integer
 * card network values.
 */
package com.braintreepayments.api.u;

import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;

import java.util.Collection;

public interface o {
    public void a(
            PaymentMethodTokenizationParameters parameters,
            Collection<Integer> cardNetworks);
}
