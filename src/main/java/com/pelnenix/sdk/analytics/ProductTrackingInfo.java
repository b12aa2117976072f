/*
 * Holds the type, name and tag list that PaywallAnalytics.trackPurchaseResult hands to
 * trackAdobeState. The list is kept by reference, so later changes the caller makes to it show
 * through getTags.
 */
package com.pelnenix.sdk.analytics;

import java.util.List;

public class ProductTrackingInfo {
    private String type;
    private String name;
    private List<String> tags;

    public ProductTrackingInfo(String type, String name, List<String> tags) {
        this.type = type;
        this.name = name;
        this.tags = tags;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Sets name to an empty string rather than null, so getName never returns null for instances
     * made this way.
     */
    public ProductTrackingInfo(String type, List<String> tags) {
        this.type = type;
        this.name = "";
        this.tags = tags;
    }
}
