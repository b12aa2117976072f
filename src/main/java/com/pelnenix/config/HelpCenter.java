package com.pelnenix.config;

/**
 * Help-center browser settings of ConfigData: shown only when enabled, at url.
 */
public class HelpCenter {

    private Boolean enabled;
    private String url;

    public Boolean getEnabled() {
        return enabled;
    }

    public String getUrl() {
        return url;
    }
}
