package com.pelnenix.config;

/**
 * Bot-protection settings of Foundation: enabled, its app id, and whether the API client sends a
 * custom User-Agent.
 */
public class EvreRen {

    private Boolean enabled;
    private Boolean enableCustomUserAgent;
    private String appId;

    public Boolean getEnabled() {
        return enabled;
    }

    public Boolean getEnableCustomUserAgent() {
        return enableCustomUserAgent;
    }

    public String getAppId() {
        return appId;
    }
}
