package com.pelnenix.config;

import java.util.HashMap;
import java.util.Map;

/**
 * enabled is a boxed Boolean and is null until set, so unboxing it directly throws
 * NullPointerException.
 */
public class LogEntries {

    private Boolean enabled;
    /**
     * The level and the tags are both single strings. This class neither splits supportedTags nor
     * checks minLogLevel against any set of levels.
     */
    private String minLogLevel;
    private String supportedTags;
    private String token;
    /** Address of the log collector; the worker posts to it plus the token. */
    private String url;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The enabled
     */
    public Boolean getEnabled() {
        return enabled;
    }

    /**
     * 
     * @param enabled
     *     The enabled
     */
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 
     * @return
     *     The minLogLevel
     */
    public String getMinLogLevel() {
        return minLogLevel;
    }

    /**
     * 
     * @param minLogLevel
     *     The minLogLevel
     */
    public void setMinLogLevel(String minLogLevel) {
        this.minLogLevel = minLogLevel;
    }

    /**
     * 
     * @return
     *     The supportedTags
     */
    public String getSupportedTags() {
        return supportedTags;
    }

    /**
     * 
     * @param supportedTags
     *     The supportedTags
     */
    public void setSupportedTags(String supportedTags) {
        this.supportedTags = supportedTags;
    }

    /**
     * 
     * @return
     *     The token
     */
    public String getToken() {
        return token;
    }

    /**
     * 
     * @param token
     *     The token
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
