/*
 * Holds a received message's name and its JSON parameters in two public final fields.
 */
package com.pelnenix.sdk.kermit.events;

import org.json.JSONObject;

public class KermitMessageReceivedEvent {
    public final String messageName;
    public final JSONObject params;

    public KermitMessageReceivedEvent(String messageName, JSONObject params) {
        this.messageName = messageName;
        this.params = params;
    }
}
