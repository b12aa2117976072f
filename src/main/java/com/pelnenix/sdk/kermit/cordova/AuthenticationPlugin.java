/*
 * Cordova plugin that answers the page's auth query from UserService. initialize first lets
 * KermitPlugin set up, then fills the @Inject fields through KermitInjectorProvider, and only then
 * registers the action, so userService is set before the page can call getAuthState.
 */
package com.pelnenix.sdk.kermit.cordova;

import app.analytics.ConfigManager;

import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.auth.api.AuthServices;
import com.pelnenix.sdk.kermit.inject.KermitInjectorProvider;

import javax.inject.Inject;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the page who is signed in: "getAuthState" answers {isLoggedIn, userId, email}.
 */
public class AuthenticationPlugin extends KermitPlugin {

    public static final String SERVICE_NAME = "PelnenixCordovaAuthenticationPlugin";

    @Inject UserService userService;
    @Inject ConfigManager userPreferences;
    @Inject AuthServices authServices;
    @Inject EventBus eventBus;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        KermitInjectorProvider.INSTANCE.inject(this);
        registerActions(new CordovaAction[]{new GetAuthStateAction()});
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    private class GetAuthStateAction implements CordovaAction {
        @Override
        public PluginResultCode execute(JSONObject args, CallbackContext callbackContext) {
            JSONObject state = new JSONObject();
            try {
                // isLoggedIn is read once and decides both the id and the email, so a signed-out
                // page gets explicit JSON nulls for them rather than missing keys.
                boolean loggedIn = userService.isLoggedIn();
                state.put("isLoggedIn", loggedIn);
                state.put("userId", loggedIn ? userService.getPelnenixId() : JSONObject.NULL);
                state.put("email", loggedIn ? userService.getEmail() : JSONObject.NULL);
            } catch (JSONException e) {
                // If a put fails, the callback is never called and this code goes back to the
                // plugin instead.
                return PluginResultCode.UnknownError;
            }
            callbackContext.success(state);
            // The result is CallbackAnswered because success() above has already replied to the
            // page.
            return PluginResultCode.CallbackAnswered;
        }

        @Override
        public String getName() {
            return "getAuthState";
        }
    }
}
