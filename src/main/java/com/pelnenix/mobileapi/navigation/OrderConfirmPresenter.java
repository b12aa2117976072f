/*
 * Shows an order confirmation through two subclass hooks: prepareConfirm, then showConfirmation
 * with the email and order id from OrderConfirmData. Requests without params are logged and
 * rejected with false.
 */
package com.pelnenix.mobileapi.navigation;

import android.app.Activity;

import com.pelnenix.sdk.kermit.NavigateOptions;
import com.pelnenix.sdk.kermit.navigation.ActivityNavigationHandler;
import com.pelnenix.sdk.kermit.navigation.NavigationParams;
import com.pelnenix.sdk.log.Logger;

public abstract class OrderConfirmPresenter extends ActivityNavigationHandler {
    public OrderConfirmPresenter(Activity activity) {
        super(activity, OrderConfirmData.class);
    }

    @Override
    protected boolean handleWithParams(NavigateOptions navigateOptions, Object untypedParams) {
        OrderConfirmData params = (OrderConfirmData) untypedParams;
        String paramsStr = params != null ? params.toString() : "{}";
        // Logging happens before the null check, so a rejected request still shows up in the log
        // as [{}].
        Logger.d("[%s]", paramsStr);
        if (untypedParams == null) {
            return false;
        }
        // For the same request, prepareConfirm always runs before showConfirmation.
        prepareConfirm();
        showConfirmation(params.email, params.orderId);
        return true;
    }

    @Override
    public String getKey() {
        return PageType.ORDER_CONFIRM.name();
    }

    protected abstract void prepareConfirm();
    protected abstract void showConfirmation(String email, String orderId);

    protected static class OrderConfirmData extends NavigationParams {
        public String email;
        public String orderId;
    }
}
