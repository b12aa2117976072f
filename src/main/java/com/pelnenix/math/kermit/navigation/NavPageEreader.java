package com.pelnenix.math.kermit.navigation;

import com.pelnenix.mobileapi.BasePelnenixKermitActivity;
import com.pelnenix.mobileapi.navigation.EreaderPresenter;
import com.pelnenix.sdk.log.Logger;

/**
 * The maths app has no e-reader: the request is only logged.
 */
public class NavPageEreader extends EreaderPresenter {

    public NavPageEreader(BasePelnenixKermitActivity activity) {
        super(activity);
    }

    @Override
    protected void onEreader(EreaderData ereaderData) {
        Logger.w("e-reader is not part of the maths app: %s", ereaderData);
    }
}
