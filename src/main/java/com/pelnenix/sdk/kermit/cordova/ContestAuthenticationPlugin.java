/*
 * Cordova plugin with a single action that reads UserService; the field is injected in initialize
 * before the action is registered, so execute can rely on it.
 */
package com.pelnenix.sdk.kermit.cordova;

import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.kermit.inject.KermitInjectorProvider;

import javax.inject.Inject;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;

/**
 * Gives a contest page the signed-in user's id ("getUserId"); signed out, the page gets an error.
 */
public class ContestAuthenticationPlugin extends KermitPlugin {

    public static final String SERVICE_NAME = "PelnenixCordovaContestAuthenticationPlugin";

    @Inject UserService userService;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        KermitInjectorProvider.INSTANCE.inject(this);
        registerActions(new CordovaAction[]{new GetUserIdAction()});
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    private class GetUserIdAction implements CordovaAction {
        @Override
        public PluginResultCode execute(JSONObject args, CallbackContext callbackContext) {
            // When the user is signed out, the callback is left untouched and IllegalArguments is
            // returned instead of an id.
            if (!userService.isLoggedIn()) {
                return PluginResultCode.IllegalArguments;
            }
            callbackContext.success(userService.getPelnenixId());
            // The id has already gone out through success(), so the code reports the callback as
            // answered.
            return PluginResultCode.CallbackAnswered;
        }

        @Override
        public String getName() {
            return "getUserId";
        }
    }
}
