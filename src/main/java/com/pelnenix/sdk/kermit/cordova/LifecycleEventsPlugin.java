/*
 * Cordova plugin whose two actions pass page requests to the Kermit web view's action bar. Neither
 * action uses the callback; each answers with a plain PluginResultCode, Ok or InvalidParameters.
 * No injection is needed, so initialize only registers the actions.
 */
package com.pelnenix.sdk.kermit.cordova;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;

/**
 * Lets the page set its action-bar title ("setTitle" {title}) and its right menu button
 * ("setRightButton" {title, eventName, icon}); tapping the button fires eventName in the page.
 */
public class LifecycleEventsPlugin extends KermitPlugin {

    public static final String SERVICE_NAME = "PelnenixCordovaLifecycleEventsPlugin";

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        registerActions(new CordovaAction[]{new SetTitleAction(), new SetRightButtonAction()});
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    private class SetTitleAction implements CordovaAction {
        @Override
        public PluginResultCode execute(JSONObject args, CallbackContext callbackContext) {
            // Without args or a title key, nothing changes on screen.
            if (args == null || !args.has("title")) {
                return PluginResultCode.InvalidParameters;
            }
            getKermitWebView().setPageTitle(args.optString("title"));
            return PluginResultCode.Ok;
        }

        @Override
        public String getName() {
            return "setTitle";
        }
    }

    private class SetRightButtonAction implements CordovaAction {
        @Override
        public PluginResultCode execute(JSONObject args, CallbackContext callbackContext) {
            // Only null args are rejected. Missing keys become empty strings and icon 0, so {}
            // sets an untitled button with no event name.
            if (args == null) {
                return PluginResultCode.InvalidParameters;
            }
            getKermitWebView().setRightButton(args.optString("title"), args.optString("eventName"), args.optInt("icon", 0));
            return PluginResultCode.Ok;
        }

        @Override
        public String getName() {
            return "setRightButton";
        }
    }
}
