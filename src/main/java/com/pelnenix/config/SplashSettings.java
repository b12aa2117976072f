/*
 * Holds a minimum and a maximum display time as optional Integers, each null until set, plus a map
 * for other named values.
 */
package com.pelnenix.config;

import java.util.HashMap;
import java.util.Map;

public class SplashSettings {
    private Integer maxDisplayTime;
    private Integer minDisplayTime;
    private Map<String, Object> additionalProperties = new HashMap<>();

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    public Integer getMaxDisplayTime() {
        return maxDisplayTime;
    }

    public Integer getMinDisplayTime() {
        return minDisplayTime;
    }

    public void setAdditionalProperty(String name, Object value) {
        additionalProperties.put(name, value);
    }

    /**
     * Stored as given; nothing checks that it stays at or above the minimum.
     */
    public void setMaxDisplayTime(Integer maxDisplayTime) {
        this.maxDisplayTime = maxDisplayTime;
    }

    public void setMinDisplayTime(Integer minDisplayTime) {
        this.minDisplayTime = minDisplayTime;
    }
}
