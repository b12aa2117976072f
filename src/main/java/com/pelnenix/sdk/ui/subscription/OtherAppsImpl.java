/*
 * Filters the configured app list against the running package and returns a new list on each call,
 * in config order.
 */
package com.pelnenix.sdk.ui.subscription;

import android.content.Context;

import com.pelnenix.config.Foundation;
import com.pelnenix.config.PelnenixMarketApp;
import com.pelnenix.sdk.analytics.OpenPelnenixAppTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps of Foundation.pelnenixMarketApps, less this app itself.
 */
public class OtherAppsImpl implements MarketApps {

    private final Context context;
    private final Foundation foundation;

    public OtherAppsImpl(Context context, Foundation foundation, OpenPelnenixAppTracker tracker) {
        this.context = context;
        this.foundation = foundation;
    }

    @Override
    public List<PelnenixMarketApp> getApps() {
        List<PelnenixMarketApp> apps = new ArrayList<>();
        // A missing list gives an empty result, never null.
        if (foundation.getPelnenixMarketApps() != null) {
            for (PelnenixMarketApp app : foundation.getPelnenixMarketApps()) {
                // Drops the running app itself: config [a, this app, b] gives [a, b].
                if (!context.getPackageName().equals(app.getPackageName())) {
                    apps.add(app);
                }
            }
        }
        return apps;
    }
}
