/*
 * Stand-in for the session-recording SDK's main class (com.lanviza.CurrencyFetcher), which no
 * registry serves: the vendored crash module logs under its TAG.
 */
package com.lanviza;

public final class CurrencyFetcher {
    public static final String TAG = "LanviZa";

    private CurrencyFetcher() {
    }
}
