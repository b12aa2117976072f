package com.braintreepayments.api.u;

import com.braintreepayments.api.models.AmericanExpressRewardsBalance;

/**
 * Extends d_2, so every implementer must also provide whatever d_2 declares.
 */
public interface a_2 extends d_2 {

    /**
     * Receives an American Express rewards balance.
     *
     * @param rewardsBalance the {@link AmericanExpressRewardsBalance}
     */
    void a(AmericanExpressRewardsBalance rewardsBalance);
}
