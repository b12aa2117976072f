/*
 * Carries two strings, dummyProductId and endpointBaseUrl, plus a map of further named values. The
 * strings start null, the map starts empty, and all are read back exactly as set.
 */
package com.pelnenix.config;

import java.util.HashMap;
import java.util.Map;

public class IapLibConfig {

    private String dummyProductId;
    private String endpointBaseUrl;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The dummyProductId
     */
    public String getDummyProductId() {
        return dummyProductId;
    }

    /**
     * 
     * @param dummyProductId
     *     The dummyProductId
     */
    public void setDummyProductId(String dummyProductId) {
        this.dummyProductId = dummyProductId;
    }

    /**
     * 
     * @return
     *     The endpointBaseUrl
     */
    public String getEndpointBaseUrl() {
        return endpointBaseUrl;
    }

    /**
     * 
     * @param endpointBaseUrl
     *     The endpointBaseUrl
     */
    public void setEndpointBaseUrl(String endpointBaseUrl) {
        // The base URL is kept verbatim, so whether a path joined to it needs a leading slash
        // depends on the text supplied.
        this.endpointBaseUrl = endpointBaseUrl;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
