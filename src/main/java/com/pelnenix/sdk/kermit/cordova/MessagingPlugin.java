package com.pelnenix.sdk.kermit.cordova;

import android.widget.Toast;

import com.pelnenix.sdk.kermit.KermitEvents;
import com.pelnenix.sdk.kermit.events.KermitMessageReceivedEvent;
import com.pelnenix.sdk.kermit.inject.KermitInjectorProvider;
import com.pelnenix.sdk.log.Logger;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import javax.inject.Inject;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * This plugin allows a web page to send some messages to native platform code
 * It responsible to support methods called from jscript
 * Extend this class if you want to support intra-app logic
 * For extension purposes it implements a EventBus logic
 **/
public class MessagingPlugin extends KermitPlugin {

    private static final String TAG = "Kermit_MessagingPlugin";

    /**
     * The service name is used from web page code to communicate with the native platform
     */
    public static final String SERVICE_NAME = "PelnenixCordovaMessagingPlugin";

    private static final String TEST_MESSAGE_NAME = "testMessage";

    @Inject EventBus eventBus;

    @Inject
    public MessagingPlugin() {
    }

    /**
     * Returns null for null args, a missing "messageName" or any other parse failure; both actions
     * treat null as InvalidParameters.
     */
    private static KermitMessageReceivedEvent parseMessageEvent(JSONObject args) {
        if (args == null) {
            return null;
        }

        try {
            String messageName = args.getString("messageName");
            // "params" is optional; optJSONObject gives null when it is missing or not an object,
            // so the event may carry null params.
            JSONObject params = args.optJSONObject("params");
            return new KermitMessageReceivedEvent(messageName, params);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // Cordova creates this plugin from its class name, so it injects its event bus itself.
        KermitInjectorProvider.INSTANCE.inject(this);

        // Registers "sendMessage" and "testMessage"; the page chooses between them by these names.
        registerActions(new CordovaAction[]{
                new SendMessageAction(),
                new TestMessageAction()
        });
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @Instrumented
    private class SendMessageAction implements CordovaAction {

        @Override
        public PluginResultCode execute(JSONObject args, CallbackContext callbackContext) {
            Logger.tag(TAG).d("received a message from web page: %s", args == null ? "{}" : args instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) args) : args.toString());

            KermitMessageReceivedEvent event = parseMessageEvent(args);
            if (event != null) {
                //Lets handle test message to easy test. Other messages would be passed to event bus
                if (TEST_MESSAGE_NAME.equals(event.messageName)) {
                    // Null params print as "{}"; for example, no params gives "message:testMessage
                    // params:{}".
                    String message = String.format("message:%s params:%s", event.messageName, event.params != null ? event.params instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) event.params) : event.params.toString() : "{}");
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                } else {
                    // Every other message name goes to the EventBus; Ok is returned whether or not
                    // anything subscribes.
                    eventBus.post(event);
                }
                return PluginResultCode.Ok;
            }
            return PluginResultCode.InvalidParameters;
        }

        @Override
        public String getName() {
            return "sendMessage";
        }
    }

    @Instrumented
    private class TestMessageAction implements CordovaAction {
        
        @Override
        public PluginResultCode execute(JSONObject args, CallbackContext callbackContext) {
            Logger.tag(TAG).d("received a test message from web page: %s", args == null ? "{}" : args instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) args) : args.toString());

            KermitMessageReceivedEvent event = parseMessageEvent(args);
            if (event != null) {
                // Unlike sendMessage, this action hands any message name to the host through
                // KermitEvents instead of the bus.
                KermitEvents.fireMessage(getKermitWebView(), event.messageName, event.params);
                return PluginResultCode.Ok;
            }
            return PluginResultCode.InvalidParameters;
        }

        @Override
        public String getName() {
            return TEST_MESSAGE_NAME;
        }
    }
}
