/*
 * Assigns HomeScreenDrawer's package-visible subscriptionManager directly; it must run before the
 * drawer's onResume reads that field.
 */
package com.pelnenix.sdk.ui.subscription;

import app.access.AccessManager;

/**
 * Sets the injected members of HomeScreenDrawer.
 */
public final class HomeScreenDrawerInjector {

    private HomeScreenDrawerInjector() {
    }

    public static void injectSubscriptionManager(HomeScreenDrawer instance, AccessManager subscriptionManager) {
        instance.subscriptionManager = subscriptionManager;
    }
}
