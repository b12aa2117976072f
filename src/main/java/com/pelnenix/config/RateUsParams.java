/*
 * Carries six optional integer settings, each a boxed Integer that stays null until its setter
 * runs, together with a map for any other named values. Getters and setters only read and write
 * fields. No range, sign or ordering is checked, so a caller that needs a default must handle null
 * itself.
 */
package com.pelnenix.config;

import java.util.HashMap;
import java.util.Map;

public class RateUsParams {
    private Integer appSessions;
    private Integer appSessionsRetained;
    private Integer notNowButtonMaxTapsNumber;
    private Integer notNowButtonSuspensionTimeInDays;
    private Integer sbsViewedAndClosedTargetCount;
    private Integer sbsViewedAndClosedTargetCountRetained;
    /**
     * Collects extra name/value pairs through setAdditionalProperty. Putting the same name twice
     * keeps only the last value, and a null name or value is accepted, as HashMap allows.
     */
    private Map<String, Object> additionalProperties = new HashMap<>();

    /**
     * Returns the live map rather than a copy, so changes made through it alter this object.
     */
    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    public Integer getAppSessions() {
        return appSessions;
    }

    public Integer getAppSessionsRetained() {
        return appSessionsRetained;
    }

    public Integer getNotNowButtonMaxTapsNumber() {
        return notNowButtonMaxTapsNumber;
    }

    public Integer getNotNowButtonSuspensionTimeInDays() {
        return notNowButtonSuspensionTimeInDays;
    }

    public Integer getSbsViewedAndClosedTargetCount() {
        return sbsViewedAndClosedTargetCount;
    }

    public Integer getSbsViewedAndClosedTargetCountRetained() {
        return sbsViewedAndClosedTargetCountRetained;
    }

    public void setAdditionalProperty(String name, Object value) {
        additionalProperties.put(name, value);
    }

    /**
     * Stored as given; zero or negative values pass through unchanged.
     */
    public void setAppSessions(Integer appSessions) {
        this.appSessions = appSessions;
    }

    public void setAppSessionsRetained(Integer appSessionsRetained) {
        this.appSessionsRetained = appSessionsRetained;
    }

    public void setNotNowButtonMaxTapsNumber(Integer notNowButtonMaxTapsNumber) {
        this.notNowButtonMaxTapsNumber = notNowButtonMaxTapsNumber;
    }

    public void setNotNowButtonSuspensionTimeInDays(Integer notNowButtonSuspensionTimeInDays) {
        this.notNowButtonSuspensionTimeInDays = notNowButtonSuspensionTimeInDays;
    }

    public void setSbsViewedAndClosedTargetCount(Integer sbsViewedAndClosedTargetCount) {
        this.sbsViewedAndClosedTargetCount = sbsViewedAndClosedTargetCount;
    }

    public void setSbsViewedAndClosedTargetCountRetained(Integer sbsViewedAndClosedTargetCountRetained) {
        this.sbsViewedAndClosedTargetCountRetained = sbsViewedAndClosedTargetCountRetained;
    }
}
