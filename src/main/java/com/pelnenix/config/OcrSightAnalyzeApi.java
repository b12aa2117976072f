/*
 * Carries three request settings, requestDelay, requestRetries and requestTimeout, plus a map of
 * extra named values, all kept as text exactly as supplied.
 */
package com.pelnenix.config;

import java.util.HashMap;
import java.util.Map;

public class OcrSightAnalyzeApi {

    /**
     * The three settings are Strings, not numbers, so a caller must parse them. For example,
     * Integer.parseInt("3") gives 3, while a non-numeric value makes that call throw
     * NumberFormatException. No unit is recorded here.
     */
    private String requestDelay;
    private String requestRetries;
    private String requestTimeout;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The requestDelay
     */
    public String getRequestDelay() {
        return requestDelay;
    }

    /**
     * 
     * @param requestDelay
     *     The requestDelay
     */
    public void setRequestDelay(String requestDelay) {
        this.requestDelay = requestDelay;
    }

    /**
     * 
     * @return
     *     The requestRetries
     */
    public String getRequestRetries() {
        return requestRetries;
    }

    /**
     * 
     * @param requestRetries
     *     The requestRetries
     */
    public void setRequestRetries(String requestRetries) {
        // Any text is accepted, including null or a negative number written as text; no range
        // check happens on set.
        this.requestRetries = requestRetries;
    }

    /**
     * 
     * @return
     *     The requestTimeout
     */
    public String getRequestTimeout() {
        return requestTimeout;
    }

    /**
     * 
     * @param requestTimeout
     *     The requestTimeout
     */
    public void setRequestTimeout(String requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
