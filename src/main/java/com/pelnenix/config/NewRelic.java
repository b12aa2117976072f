/*
 * Pairs an enabled flag with a token string, plus a map of extra named values. Nothing links the
 * two, so a true flag can coexist with a null token.
 */
package com.pelnenix.config;

import java.util.HashMap;
import java.util.Map;

public class NewRelic {

    private Boolean enabled;
    private String token;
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
        // Null, true and false are all accepted.
        this.enabled = enabled;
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
        // The token is kept verbatim, with no trimming or format check.
        this.token = token;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
