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

    protected abstract BuybackPresenter createLoginPlugin(BasePelnenixKermitActivity activity);

    protected abstract EreaderPresenter createCheckoutPlugin(BasePelnenixKermitActivity activity);

    protected abstract HomePresenter createCatalogPlugin(BasePelnenixKermitActivity activity);

    protected abstract MyOrdersPresenter createHelpPlugin(BasePelnenixKermitActivity activity);

    protected abstract OrderConfirmPresenter createSearchPlugin(BasePelnenixKermitActivity activity);

    protected abstract PdpPresenter createSharePlugin(BasePelnenixKermitActivity activity);

    protected abstract SolutionPresenter createFeedbackPlugin(BasePelnenixKermitActivity activity);

    public List<ActivityNavigationHandler> createPageHandlers(BasePelnenixKermitActivity activity) {
        List<ActivityNavigationHandler> handlers = new ArrayList<>();
        handlers.add(createLoginPlugin(activity));
        handlers.add(createCheckoutPlugin(activity));
        handlers.add(createCatalogPlugin(activity));
        handlers.add(createHelpPlugin(activity));
        handlers.add(createSearchPlugin(activity));
        handlers.add(createSharePlugin(activity));
        handlers.add(createFeedbackPlugin(activity));
        handlers.add(new AppStorePresenter(activity));
        handlers.add(new ExternalPresenter(activity));
        handlers.add(new SharePresenter(activity));
        handlers.add(new CheckoutPagePresenter(activity));
        return handlers;
    }
}
