/*
 * Hands a buyback request to a subclass. Params arrive as BuybackData and are logged, or logged as
 * "{}" when absent. They are then passed to handleBuyback, and the request is reported as handled
 * every time, even when params is null.
 */
package com.pelnenix.mobileapi.navigation;

import android.app.Activity;

import com.pelnenix.sdk.kermit.NavigateOptions;
import com.pelnenix.sdk.kermit.navigation.ActivityNavigationHandler;
import com.pelnenix.sdk.kermit.navigation.NavigationParams;
import com.pelnenix.sdk.log.Logger;

public abstract class BuybackPresenter extends ActivityNavigationHandler {

    public BuybackPresenter(Activity activity) {
        super(activity, BuybackData.class);
    }

    @Override
    protected boolean handleWithParams(NavigateOptions navigateOptions, Object untypedParams) {
        BuybackData params = (BuybackData) untypedParams;
        String paramsStr = params != null ? params.toString() : "{}";
        Logger.d("[%s]", paramsStr);
        // No null check precedes this call, so handleBuyback implementations receive null when no
        // params were sent.
        handleBuyback(params);
        return true;
    }

    @Override
    public String getKey() {
        return PageType.BUYBACK.name();
    }

    protected abstract void handleBuyback(BuybackData buybackData);

    public static class BuybackData extends NavigationParams{
        public String buybackId;
        protected BuybackData(){}

    }
}
