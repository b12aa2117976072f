/*
 * Registers a handler under the CHECKOUT key that takes no params class and reports every request
 * as handled without further action. Its analytics reporter and event bus are filled in by member
 * injection while the object is constructed.
 */
package com.pelnenix.mobileapi.navigation;

import com.pelnenix.sdk.kermit.KermitAnalyticsReporter;
import com.pelnenix.sdk.kermit.NavigateHost;
import com.pelnenix.sdk.kermit.NavigateOptions;
import com.pelnenix.sdk.kermit.navigation.ActivityNavigationHandler;
import com.pelnenix.sdk.kermit.inject.KermitInjectorProvider;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class CheckoutPagePresenter extends ActivityNavigationHandler {

    private static final String TAG = "Kermit_CheckoutPagePresenter";

    @Inject KermitAnalyticsReporter navigator;
    @Inject EventBus eventBus;

    public CheckoutPagePresenter(NavigateHost navigateHost) {
        super(navigateHost.getActivity(), null);
        // Injection runs right after the superclass constructor, so the injected fields are set
        // before any request can reach handleWithParams.
        KermitInjectorProvider.INSTANCE.inject(this);
    }

    @Override
    public String getKey() {
        return PageType.CHECKOUT.name();
    }

    @Override
    protected boolean handleWithParams(NavigateOptions navigateOptions, Object untypedParams) {
        return true;
    }

}
