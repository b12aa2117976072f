package com.pelnenix.sdk.kermit;

import com.pelnenix.sdk.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class KermitEvents {

    private KermitEvents() {
    }

    /**
     * @param webView     - the invoking WebView
     * @param messageName - message name
     * @param eventArgs   - event data (to be accessed with evt.params.your_param_key_name in javascript)
     */
    public static void fireMessage(KermitWebView webView, String messageName, JSONObject eventArgs) {
        // A message is the event "message" with messageName carried in the event object, not in
        // params.
        JSONObject messageData = new JSONObject();
        try {
            messageData.put("messageName", messageName);
        } catch (JSONException e) {
            // unexpected, not handling
        }
        fireEventScript(webView, "message", eventArgs, messageData);
    }

    /**
     * Fires a message without any parameters.
     * @param webView     - the invoking WebView
     * @param messageName - message name
     */
    public static void fireMessageNoParams(KermitWebView webView, String messageName) {
        fireMessage(webView, messageName, null);
    }

    /**
     * Builds and runs a JavaScript call in the page. fireMessage(wv, "x", null) runs
     * javascript:MobileApi.Events.fireEvent('message',
     * {"messageName":"x","pageName":url,"params":{}}).
     */
    private static void fireEventScript(KermitWebView webView, String eventName, JSONObject eventArgs, JSONObject eventObject) {
        String url = webView.getNavigateOptionsUrl();

        if (eventArgs == null) {
            eventArgs = new JSONObject();
        }

        if (eventObject == null) {
            eventObject = new JSONObject();
        }

        try {
            // Any "pageName" or "params" already in eventObject are overwritten.
            eventObject.put("pageName", url);
            eventObject.put("params", eventArgs);
        } catch (JSONException e) {
            // unexpected, not handling
        }

        // eventName goes between single quotes without escaping. eventObject is inserted as a JSON
        // literal through its toString.
        final String jsEvent = String.format("javascript:MobileApi.Events.fireEvent('%s', %s);", eventName, eventObject);

        Logger.tag(webView.getDisplayName()).d("[%s][%s]", jsEvent, url);

        webView.loadUrl(jsEvent);
    }

    /**
     * @param webView   - the invoking WebView
     * @param eventName - event name to fire
     * @param eventArgs - event data (to be accessed with evt.params.your_param_key_name in javascript)
     */
    public static void fireEvent(KermitWebView webView, String eventName, JSONObject eventArgs) {
        fireEventScript(webView, eventName, eventArgs, null);
    }

    /**
     * Fires an event without any parameters.
     * @param webView   - the invoking WebView
     * @param eventName - event name to fire
     */
    public static void fireEventNoParams(KermitWebView webView, String eventName) {
        fireEvent(webView, eventName, null);
    }
}
