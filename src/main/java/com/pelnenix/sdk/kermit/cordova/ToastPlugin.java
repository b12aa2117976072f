package com.pelnenix.sdk.kermit.cordova;

import android.widget.Toast;

import com.pelnenix.sdk.log.Logger;

import javax.inject.Inject;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;

/**
 * This plugin is used to show a native toast from the web app.
 * <p>
 * The action is 'showToast' and its params must constitute a JSON object
 * whose "text" value is the message to show.
 */
public class ToastPlugin extends KermitPlugin {

    public static final String SERVICE_NAME = "PelnenixCordovaToastPlugin";

    @Inject
    public ToastPlugin() {
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);

        // Registration happens in initialize, after the base class has the web view.
        registerActions(new CordovaAction[]{
                new ShowToastAction()
        });
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    private class ShowToastAction implements CordovaAction {
        @Override
        public PluginResultCode execute(JSONObject params, CallbackContext callbackContext) {
            Logger.d("PelnenixCordovaShowToast:execute");

            // optString returns a default instead of throwing when "text" is absent, so a toast is
            // still shown.
            String text = params.optString("text");
            // Runs on the UI thread via executeAction, which Toast requires.
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();

            return PluginResultCode.Ok;
        }

        @Override
        public String getName() {
            return "showToast";
        }
    }
}
