/*
 * Reads the three keys once, in the constructor. A missing key leaves its field null rather than
 * empty, and null params throw NullPointerException.
 */
package com.pelnenix.sdk.kermit.cordova;

import org.json.JSONObject;

/**
 * The inner params of a share call: the message, an optional subject and an optional url.
 */
public class ShareMessage {
    public final String message;
    public final String subject;
    public final String url;

    public ShareMessage(JSONObject params) {
        message = params.optString("message", null);
        subject = params.optString("subject", null);
        url = params.optString("url", null);
    }
}
