/*
 * Holds an enabled flag and a token as plain mutable fields, plus a map that gathers any other
 * named values passed to setAdditionalProperty.
 */
package com.pelnenix.config;

import java.util.HashMap;
import java.util.Map;

public class LanviZa {
    private Boolean enabled;
    private String token;
    /**
     * Starts empty; setting the same name again replaces the earlier value.
     */
    private Map<String, Object> additionalProperties = new HashMap<>();

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getToken() {
        return token;
    }

    public void setAdditionalProperty(String name, Object value) {
        additionalProperties.put(name, value);
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
