/*
 * Keeps two lists of scheme strings, one internal and one external, and a map of extra named
 * values. The lists start empty, are stored by reference, and are never checked or compared here.
 */
package com.pelnenix.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KillSwitchWhiteListScheme {

    /**
     * Entries keep the order given with duplicates intact, and no case folding or trimming is
     * applied.
     */
    private List<String> supportedInternalScheme = new ArrayList<String>();
    private List<String> supportedExternalScheme = new ArrayList<String>();
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The supportedInternalScheme
     */
    public List<String> getSupportedInternalScheme() {
        return supportedInternalScheme;
    }

    /**
     * 
     * @param supportedInternalScheme
     *     The supportedInternalScheme
     */
    public void setSupportedInternalScheme(List<String> supportedInternalScheme) {
        this.supportedInternalScheme = supportedInternalScheme;
    }

    /**
     * 
     * @return
     *     The supportedExternalScheme
     */
    public List<String> getSupportedExternalScheme() {
        return supportedExternalScheme;
    }

    /**
     * 
     * @param supportedExternalScheme
     *     The supportedExternalScheme
     */
    public void setSupportedExternalScheme(List<String> supportedExternalScheme) {
        // Passing null here makes getSupportedExternalScheme return null instead of the initial
        // empty list.
        this.supportedExternalScheme = supportedExternalScheme;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
