/*
 * Holds the campaign and feature strings plus a map for other named values, all set and read
 * independently with no validation.
 */
package com.pelnenix.config;

import java.util.HashMap;
import java.util.Map;

public class LinkProperties {

    private String campaign;
    private String feature;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The campaign
     */
    public String getCampaign() {
        return campaign;
    }

    /**
     * 
     * @param campaign
     *     The campaign
     */
    public void setCampaign(String campaign) {
        // Null is accepted and simply clears the campaign.
        this.campaign = campaign;
    }

    /**
     * 
     * @return
     *     The feature
     */
    public String getFeature() {
        return feature;
    }

    /**
     * 
     * @param feature
     *     The feature
     */
    public void setFeature(String feature) {
        this.feature = feature;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * A name already present is overwritten: putting "channel" twice keeps only the second value.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
