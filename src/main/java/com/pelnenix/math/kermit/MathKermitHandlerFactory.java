/*
 * Supplies the page presenters for the math app's Kermit activity. Each create method overrides a
 * KermitActivityModule hook and wraps the activity it is given in the NavPage class for the
 * matching page: buyback, e-reader, home, my orders, order confirmation, product detail and
 * solution. PelnenixKermitActivity returns a new instance of this module from
 * createActivityModule, which is how these presenters become the ones its base class is handed.
 */
package com.pelnenix.math.kermit;

import com.pelnenix.math.kermit.navigation.NavPageBuyback;
import com.pelnenix.math.kermit.navigation.NavPageEreader;
import com.pelnenix.math.kermit.navigation.NavPageHome;
import com.pelnenix.math.kermit.navigation.NavPageMyOrders;
import com.pelnenix.math.kermit.navigation.NavPageOrderConfirm;
import com.pelnenix.math.kermit.navigation.NavPagePdp;
import com.pelnenix.math.kermit.navigation.NavPageSolution;
import com.pelnenix.mobileapi.BasePelnenixKermitActivity;
import com.pelnenix.mobileapi.KermitActivityModule;
import com.pelnenix.mobileapi.navigation.BuybackPresenter;
import com.pelnenix.mobileapi.navigation.EreaderPresenter;
import com.pelnenix.mobileapi.navigation.HomePresenter;
import com.pelnenix.mobileapi.navigation.MyOrdersPresenter;
import com.pelnenix.mobileapi.navigation.OrderConfirmPresenter;
import com.pelnenix.mobileapi.navigation.PdpPresenter;
import com.pelnenix.mobileapi.navigation.SolutionPresenter;

public class MathKermitHandlerFactory extends KermitActivityModule {
    @Override
    protected BuybackPresenter createBuybackPresenter(BasePelnenixKermitActivity activity) {
        // Each call builds a new presenter bound to the activity passed in, and nothing is cached
        // between calls. The same holds for every create method below.
        return new NavPageBuyback(activity);
    }

    @Override
    protected EreaderPresenter createEreaderPresenter(BasePelnenixKermitActivity activity) {
        return new NavPageEreader(activity);
    }

    @Override
    protected HomePresenter createHomePresenter(BasePelnenixKermitActivity activity) {
        return new NavPageHome(activity);
    }

    @Override
    protected MyOrdersPresenter createMyOrdersPresenter(BasePelnenixKermitActivity activity) {
        return new NavPageMyOrders(activity);
    }

    @Override
    protected OrderConfirmPresenter createOrderConfirmPresenter(BasePelnenixKermitActivity activity) {
        return new NavPageOrderConfirm(activity);
    }

    @Override
    protected PdpPresenter createPdpPresenter(BasePelnenixKermitActivity activity) {
        return new NavPagePdp(activity);
    }

    @Override
    protected SolutionPresenter createSolutionPresenter(BasePelnenixKermitActivity activity) {
        return new NavPageSolution(activity);
    }
}
