package com.pelnenix.config;

/**
 * Remote kill switch of Foundation: when enabled, the app shows the page at contentUrl instead of
 * its screens; canDismiss lets the user close it.
 */
public class KillSwitchConfig {

    private Boolean enabled;
    private Boolean canDismiss;
    private String contentUrl;

    public Boolean getEnabled() {
        return enabled;
    }

    public Boolean getCanDismiss() {
        return canDismiss;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
