package com.pelnenix.math.kermit.navigation;

import com.pelnenix.mobileapi.BasePelnenixKermitActivity;
import com.pelnenix.mobileapi.navigation.PdpPresenter;
import com.pelnenix.sdk.log.Logger;

/**
 * A product page opens as a web page at the rewritten URL.
 */
public class NavPagePdp extends PdpPresenter {

    public NavPagePdp(BasePelnenixKermitActivity activity) {
        super(activity);
    }

    @Override
    protected void onNavigateUrl() {
        Logger.d("product page opens as a web page");
    }
}
