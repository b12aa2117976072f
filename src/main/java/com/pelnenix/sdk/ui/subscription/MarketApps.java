/*
 * Supplies the apps listed as rows after the drawer's account row.
 */
package com.pelnenix.sdk.ui.subscription;

import com.pelnenix.config.PelnenixMarketApp;

import java.util.List;

/**
 * The maker's other apps that the drawer offers.
 */
public interface MarketApps {
    List<PelnenixMarketApp> getApps();
}
