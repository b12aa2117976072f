/*
 * Holds an on/off flag and an Integer limit, plus a map of extra named values.
 */
package com.pelnenix.config;

import java.util.HashMap;
import java.util.Map;

public class MySolution {

    private Boolean enabled;
    /**
     * Integer, not int, so an unset limit reads as null. int n = getLimit() on a fresh instance
     * throws NullPointerException.
     */
    private Integer limit;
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
        // Passing null restores the unset state.
        this.enabled = enabled;
    }

    /**
     * 
     * @return
     *     The limit
     */
    public Integer getLimit() {
        return limit;
    }

    /**
     * 
     * @param limit
     *     The limit
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
