/*
 * Holds three optional flags, a web URL string and two nested objects of types LinkAppereance and
 * LinkProperties, plus a map for other named values. The nested objects are held by reference, so
 * edits made to them after setLinkAppereance or setLinkProperties show through the getters.
 */
package com.pelnenix.config;

import java.util.HashMap;
import java.util.Map;

public class ShareSolution {
    private Boolean enabled;
    private Boolean fallbackAndroidToStore;
    private Boolean fallbackIosToAppStore;
    private LinkAppereance linkAppereance;
    private LinkProperties linkProperties;
    private String webUrl;
    /**
     * Shared by setAdditionalProperty and getAdditionalProperties. The getter hands out this same
     * map, so its contents can change from outside.
     */
    private Map<String, Object> additionalProperties = new HashMap<>();

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    /**
     * Returns null, not false, when setEnabled was never called, so unboxing the result directly
     * throws NullPointerException.
     */
    public Boolean getEnabled() {
        return enabled;
    }

    public Boolean getFallbackAndroidToStore() {
        return fallbackAndroidToStore;
    }

    public Boolean getFallbackIosToAppStore() {
        return fallbackIosToAppStore;
    }

    public LinkAppereance getLinkAppereance() {
        return linkAppereance;
    }

    public LinkProperties getLinkProperties() {
        return linkProperties;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setAdditionalProperty(String name, Object value) {
        additionalProperties.put(name, value);
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setFallbackAndroidToStore(Boolean fallbackAndroidToStore) {
        this.fallbackAndroidToStore = fallbackAndroidToStore;
    }

    public void setFallbackIosToAppStore(Boolean fallbackIosToAppStore) {
        this.fallbackIosToAppStore = fallbackIosToAppStore;
    }

    public void setLinkAppereance(LinkAppereance linkAppereance) {
        this.linkAppereance = linkAppereance;
    }

    public void setLinkProperties(LinkProperties linkProperties) {
        this.linkProperties = linkProperties;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
