/*
 * Cordova plugin with two argument-free actions that report load progress to the Kermit web view.
 * The page's args and callback are ignored, and each action answers Ok at once; no injection is
 * needed, so initialize only registers them.
 */
package com.pelnenix.sdk.kermit.cordova;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;

/**
 * The page's load handshake: "socketReady" once its script bridge is up, then "appInitiated" once
 * the page has drawn. Each step stops the host's matching load timeout.
 */
public class ValidationPlugin extends KermitPlugin {

    public static final String SERVICE_NAME = "PelnenixCordovaValidationPlugin";

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        registerActions(new CordovaAction[]{new SocketReadyAction(), new AppInitiatedAction()});
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    private class SocketReadyAction implements CordovaAction {
        @Override
        public PluginResultCode execute(JSONObject args, CallbackContext callbackContext) {
            // Passed on at every call, with no check of order or repeats here.
            getKermitWebView().onSocketReady();
            return PluginResultCode.Ok;
        }

        @Override
        public String getName() {
            return "socketReady";
        }
    }

    private class AppInitiatedAction implements CordovaAction {
        @Override
        public PluginResultCode execute(JSONObject args, CallbackContext callbackContext) {
            // Likewise passed on as it comes; nothing here makes sure socketReady came first.
            getKermitWebView().onAppInitiated();
            return PluginResultCode.Ok;
        }

        @Override
        public String getName() {
            return "appInitiated";
        }
    }
}
