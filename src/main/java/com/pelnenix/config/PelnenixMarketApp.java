package com.pelnenix.config;

/**
 * One of the maker's other apps, listed in the home drawer: its package, its name as shown, and
 * its store page (optional).
 */
public class PelnenixMarketApp {

    private String packageName;
    private String displayName;
    private String playStoreUrl;

    public String getPackageName() {
        return packageName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }
}
