/*
 * Receives UnionPay capabilities, and separately a card number with a UnionPay boolean.
 */
package com.braintreepayments.api.u;

import com.braintreepayments.api.models.UnionPayCapabilities;

public interface p extends d_2 {

    void a(UnionPayCapabilities unionPayCapabilities);

    void a(String cardNumber, boolean isUnionPay);
}
