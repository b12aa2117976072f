package com.pelnenix.sdk.kermit.cordova;

import javax.inject.Inject;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;

/**
 * This plugin exposes notification actions to a web page; they report success without doing anything
 * It responsible to support methods called from jscript
 **/
public class NotificationsPlugin extends KermitPlugin {
    /**
     * Tag kept in the same form as the other plugins.
     */
    private static final String TAG = "Kermit_NotificationsPlugin";

    /**
     * The service name is used from web page code to communicate with the native platform
     */
    public static final String SERVICE_NAME = "PelnenixCordovaNotificationsPlugin";

    @Inject
    public NotificationsPlugin() {
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);

        // Registers "askForPushPermissions" and "scheduleNotification".
        registerActions(new CordovaAction[]{
                new AskPushPermissionsAction(),
                new ScheduleNotificationAction()
        });
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    /**
     * Always reports Ok without reading args or using the callback; no permission request is made.
     */
    private class AskPushPermissionsAction implements CordovaAction {
        
        @Override
        public PluginResultCode execute(JSONObject args, CallbackContext callbackContext) {
            return PluginResultCode.Ok;
        }

        @Override
        public String getName() {
            return "askForPushPermissions";
        }
    }

    /**
     * Always reports Ok; nothing is scheduled and args are not read.
     */
    private class ScheduleNotificationAction implements CordovaAction {
        
        @Override
        public PluginResultCode execute(JSONObject args, CallbackContext callbackContext) {
            return PluginResultCode.Ok;
        }

        @Override
        public String getName() {
            return "scheduleNotification";
        }
    }
}
