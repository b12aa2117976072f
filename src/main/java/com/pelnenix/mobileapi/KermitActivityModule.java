/*
 * Builds the list of navigation handlers for one activity. Seven presenters come from abstract
 * factory methods that a subclass implements, and four are constructed here directly with the
 * activity. Every handler is bound to the activity that was passed in. The list keeps insertion
 * order: the seven subclass presenters come first, then app store, external, share and checkout.
 */
package com.pelnenix.mobileapi;

import com.pelnenix.mobileapi.navigation.AppStorePresenter;
import com.pelnenix.mobileapi.navigation.BuybackPresenter;
import com.pelnenix.mobileapi.navigation.CheckoutPagePresenter;
import com.pelnenix.mobileapi.navigation.EreaderPresenter;
import com.pelnenix.mobileapi.navigation.ExternalPresenter;
import com.pelnenix.mobileapi.navigation.HomePresenter;
import com.pelnenix.mobileapi.navigation.MyOrdersPresenter;
import com.pelnenix.mobileapi.navigation.OrderConfirmPresenter;
import com.pelnenix.mobileapi.navigation.PdpPresenter;
import com.pelnenix.mobileapi.navigation.SharePresenter;
import com.pelnenix.mobileapi.navigation.SolutionPresenter;
import com.pelnenix.sdk.kermit.navigation.ActivityNavigationHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the native screens a web page can open by page name (PageType): the app supplies the
 * screens that depend on it, the shared ones (app store, external link, share, checkout) are
 * made here.
 */
public abstract class KermitActivityModule {

    /**
     * Each factory method receives the activity that createPageHandlers was given, and the
     * subclass decides how its presenter is built.
     */
    protected abstract BuybackPresenter createBuybackPresenter(BasePelnenixKermitActivity activity);

    protected abstract EreaderPresenter createEreaderPresenter(BasePelnenixKermitActivity activity);

    protected abstract HomePresenter createHomePresenter(BasePelnenixKermitActivity activity);

    protected abstract MyOrdersPresenter createMyOrdersPresenter(BasePelnenixKermitActivity activity);

    protected abstract OrderConfirmPresenter createOrderConfirmPresenter(BasePelnenixKermitActivity activity);

    protected abstract PdpPresenter createPdpPresenter(BasePelnenixKermitActivity activity);

    protected abstract SolutionPresenter createSolutionPresenter(BasePelnenixKermitActivity activity);

    /**
     * Returns a new mutable ArrayList of eleven handlers and caches nothing, so two calls give two
     * separate sets of presenters. A factory method that returns null leaves a null entry in the
     * list, because add does not check for it.
     */
    public List<ActivityNavigationHandler> createPageHandlers(BasePelnenixKermitActivity activity) {
        List<ActivityNavigationHandler> handlers = new ArrayList<>();
        handlers.add(createBuybackPresenter(activity));
        handlers.add(createEreaderPresenter(activity));
        handlers.add(createHomePresenter(activity));
        handlers.add(createMyOrdersPresenter(activity));
        handlers.add(createOrderConfirmPresenter(activity));
        handlers.add(createPdpPresenter(activity));
        handlers.add(createSolutionPresenter(activity));
        handlers.add(new AppStorePresenter(activity));
        handlers.add(new ExternalPresenter(activity));
        handlers.add(new SharePresenter(activity));
        handlers.add(new CheckoutPagePresenter(activity));
        return handlers;
    }
}
