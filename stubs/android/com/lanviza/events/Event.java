/*
 * Stand-in for the session-recording SDK's event (com.lanviza.events), which no registry serves:
 * a type number and its values, as JSON.
 */
package com.lanviza.events;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Event {
    private final int type;
    private final Map<String, Object> values;

    public Event(int type, Map<String, Object> values) {
        this.type = type;
        this.values = values;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject(values).put("type", type);
    }
}
