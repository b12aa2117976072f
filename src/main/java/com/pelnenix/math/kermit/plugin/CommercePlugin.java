package com.pelnenix.math.kermit.plugin;

import com.pelnenix.mobileapi.BasePelnenixKermitActivity;
import com.pelnenix.sdk.kermit.cordova.CordovaAction;
import com.pelnenix.sdk.kermit.cordova.KermitPlugin;
import com.pelnenix.sdk.kermit.cordova.PluginResultCode;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;

/**
 * The page's way to the shopping cart ("openCart"): the cart opens as the next web page.
 */
public class CommercePlugin extends KermitPlugin {

    public static final String SERVICE_NAME = "PelnenixCordovaCommercePlugin";

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        registerActions(new CordovaAction[]{new OpenCartAction()});
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    private class OpenCartAction implements CordovaAction {
        @Override
        public PluginResultCode execute(JSONObject args, CallbackContext callbackContext) {
            return getKermitWebView().connect(((BasePelnenixKermitActivity) getActivity()).getCartOptions(), callbackContext);
        }

        @Override
        public String getName() {
            return "openCart";
        }
    }
}
