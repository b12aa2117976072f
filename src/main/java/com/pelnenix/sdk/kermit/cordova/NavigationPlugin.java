/*
 * Lets web page script drive navigation in the hosting web view. initialize registers three
 * actions: cordovaNavigate, navigateBack and refresh. Each one calls the web view returned by
 * getKermitWebView, passes along the callback context and returns that call's result code.
 * cordovaNavigate and navigateBack read their arguments; refresh ignores them.
 */
package com.pelnenix.sdk.kermit.cordova;

import com.pelnenix.sdk.kermit.NavigateOptions;
import com.pelnenix.sdk.log.Logger;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import javax.inject.Inject;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This plugin allows a web page to open a new web page with animation
 * It responsible to support methods called from jscript
 **/
public class NavigationPlugin extends KermitPlugin {
    private static final String TAG = "Kermit_NavigationPlugin";

    /**
     * The service name is used from web page code to communicate with the native platform
     */
    public static final String SERVICE_NAME = "PelnenixCordovaNavigationPlugin";

    /**
     * Empty injectable constructor; the plugin has no injected fields, so its factory only calls
     * new.
     */
    @Inject
    public NavigationPlugin() {
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);

        // Each action is an inner class created per plugin, so its getKermitWebView call reaches
        // this instance's web view.
        registerActions(new CordovaAction[]{
                new NavigationPlugin.CordovaNavigateAction(),
                new NavigationPlugin.NavigateBackAction(),
                new NavigationPlugin.RefreshAction()
        });
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @Instrumented
    private class CordovaNavigateAction implements CordovaAction {
        
        @Override
        public PluginResultCode execute(JSONObject args, CallbackContext callbackContext) {
            Logger.tag(TAG).d("[%s]", args == null ? "{}" : args instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) args) : args.toString());
            NavigateOptions navigateOptions;
            try {
                // A JSONException from parsing ends the call here with InvalidParameters, so
                // connect never receives unparsed options.
                navigateOptions = NavigateOptions.fromJson(args);
            } catch (JSONException ex) {
                Logger.tag(TAG).e("invalid Navigate Options parameters");
                return PluginResultCode.InvalidParameters;
            }

            // The callback context goes to connect along with the options, and connect's result
            // code is returned unchanged.
            return getKermitWebView().connect(navigateOptions, callbackContext);
        }

        @Override
        public String getName() {
            return "cordovaNavigate";
        }
    }

    private class NavigateBackAction implements CordovaAction {
        private static final String IS_ANIMATED_KEY = "isAnimated";
        private static final String DROP_STACK_KEY = "dropStack";
        
        @Override
        public PluginResultCode execute(JSONObject args, CallbackContext callbackContext) {
            Logger.tag(TAG).d(null);
            // Both flags default to false; they keep that value when args is null or has no
            // "options" key.
            boolean isAnnimated = false;
            boolean dropStack = false;
            try {
                if (args != null && args.has("options")) {
                    // getJSONObject throws when "options" holds something other than an object,
                    // for example "options": true, which lands in the catch. optBoolean never
                    // throws and gives false for a missing key.
                    JSONObject options = args.getJSONObject("options");
                    isAnnimated = options.optBoolean(IS_ANIMATED_KEY);
                    dropStack = options.optBoolean(DROP_STACK_KEY);
                }
            } catch (JSONException ex) {
                Logger.tag(TAG).e("JSON exception, we might have only part of the parameters");
                // The only call that can throw runs before either flag is read, so both are still
                // false here; the reset keeps that explicit.
                isAnnimated = false;
                dropStack = false;
            }
            PluginResultCode result = getKermitWebView().navigateBack(isAnnimated, dropStack, callbackContext);
            Logger.tag(TAG).d("return [%s] to Cordova Interface", result.name());
            return result;
        }

        @Override
        public String getName() {
            return "navigateBack";
        }
    }

    private class RefreshAction implements CordovaAction {

        @Override
        public PluginResultCode execute(JSONObject args, CallbackContext callbackContext) {
            // Uses the connect overload that takes only the callback context; args are never read.
            PluginResultCode result = getKermitWebView().connect(callbackContext);
            Logger.tag(TAG).d("return [%s] to Cordova Interface", result.name());
            return result;
        }

        @Override
        public String getName() {
            return "refresh";
        }
    }
}
