package com.pelnenix.math.kermit.navigation;

import com.pelnenix.mobileapi.BasePelnenixKermitActivity;
import com.pelnenix.mobileapi.navigation.BuybackPresenter;
import com.pelnenix.sdk.log.Logger;

/**
 * The maths app sells no books back: the request is only logged.
 */
public class NavPageBuyback extends BuybackPresenter {

    public NavPageBuyback(BasePelnenixKermitActivity activity) {
        super(activity);
    }

    @Override
    protected void handleBuyback(BuybackData buybackData) {
        Logger.w("book buyback is not part of the maths app: %s", buybackData);
    }
}
