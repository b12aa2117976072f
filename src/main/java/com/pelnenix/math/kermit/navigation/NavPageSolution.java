package com.pelnenix.math.kermit.navigation;

import com.pelnenix.mobileapi.BasePelnenixKermitActivity;
import com.pelnenix.mobileapi.navigation.SolutionPresenter;
import com.pelnenix.sdk.log.Logger;

/**
 * The maths app opens no textbook solutions from its web pages: the request is only logged.
 */
public class NavPageSolution extends SolutionPresenter {

    public NavPageSolution(BasePelnenixKermitActivity activity) {
        super(activity);
    }

    @Override
    protected void onSolution(SolutionData params) {
        Logger.w("textbook solutions are not part of the maths app: %s", params);
    }
}
