/*
 * Lets web page script report analytics events. On initialize the plugin registers one action,
 * "log". That action writes its JSON arguments to the debug log ("{}" when null) and passes them
 * to the injected analytics reporter. The reporter's boolean answer is mapped to a result code.
 * The reporter field is filled through the shared injector when the plugin is constructed and
 * again in initialize.
 */
package com.pelnenix.sdk.kermit.cordova;

import com.pelnenix.sdk.kermit.KermitAnalyticsReporter;
import com.pelnenix.sdk.kermit.inject.KermitInjectorProvider;
import com.pelnenix.sdk.log.Logger;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import javax.inject.Inject;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;

/**
 * This plugin allows to send logs to business analytics
 * It responsible to support methods called from jscript
 */
public class LoggingPlugin extends KermitPlugin {

    private static final String TAG = "Kermit_LoggingPlugin";

    /**
     * The service name is used from web page code to communicate with the native platform
     */
    public static final String SERVICE_NAME = "PelnenixCordovaLoggingPlugin";

    /**
     * Package-private so the members injector in this package can assign it; the log action reads
     * it on every call.
     */
    @Inject KermitAnalyticsReporter kermit;

    public LoggingPlugin() {
        KermitInjectorProvider.INSTANCE.inject(this);
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);

        KermitInjectorProvider.INSTANCE.inject(this);
        // LogAction is an inner class, so it reads the kermit field of this plugin instance at the
        // moment it runs.
        registerActions(new CordovaAction[]{new LogAction()});
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @Instrumented
    private class LogAction implements CordovaAction {        
        @Override
        public PluginResultCode execute(JSONObject args, CallbackContext callbackContext) {
            Logger.tag(TAG).d("[%s]", args == null ? "{}" : args instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) args) : args.toString());
            // trackFromJson returning true becomes Ok; false, for whatever reason, is reported to
            // the page as InvalidParameters.
            return kermit.trackFromJson(args) ? PluginResultCode.Ok : PluginResultCode.InvalidParameters;
        }

        @Override
        public String getName() {
            return "log";
        }
    }
}
