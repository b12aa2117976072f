package com.pelnenix.sdk.log.logentries.logger;

import com.google.gson.annotations.Expose;

import java.util.Map;

/**
 * Report of an analytics event that will be sent to Log Entries.
 */
public class AnalyticsEventReport extends Report {

    /**
     * The name of the event logged
     */
    @Expose
    private String eventName;

    public AnalyticsEventReport(String eventName) {
        super("event");
        this.eventName = eventName;
    }

    public AnalyticsEventReport(String eventName, Map<String, String> extraData) {
        super("event");
        this.eventName = eventName;
        // A null map leaves extraData untouched. Entries are copied one by one, so later changes
        // to the caller's map are not seen here.
        if (extraData != null) {
            for (String key : extraData.keySet()) {
                this.extraData.put(key, extraData.get(key));
            }
        }
    }

    public String getEventName() {
        return eventName;
    }
}
