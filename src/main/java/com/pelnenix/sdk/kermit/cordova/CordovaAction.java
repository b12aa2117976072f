/*
 * execute gets the call's JSON args and its CallbackContext, and reports the outcome as a
 * PluginResultCode.
 */
package com.pelnenix.sdk.kermit.cordova;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

/**
 * One action of a KermitPlugin, found by its name when the page calls the plugin.
 */
public interface CordovaAction {

    PluginResultCode execute(JSONObject args, CallbackContext callbackContext);

    String getName();
}
