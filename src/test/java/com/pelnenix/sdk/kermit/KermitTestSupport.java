/*
 * Plays the web page's part in Cordova calls for tests. plugin() pulls the plug-in instance
 * registered for a service name out of the delegate's Cordova interface. call() runs one action on
 * that plug-in with the params packed as the page packs them, then drains the main looper, and
 * Answers records what came back. handshake() chains three such calls in the order a loaded page
 * makes them.
 */
package com.pelnenix.sdk.kermit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Test fixture: the page's side of Cordova: a plug-in call as cordova.exec makes it, its answers
 * recorded as Cordova's CallbackContext hands them on (after a final answer, later ones are dropped).
 */
public final class KermitTestSupport {

    private KermitTestSupport() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The plug-in that Cordova made for this service in the delegate's web view. */
    public static CordovaPlugin plugin(KermitActivityDelegate delegate, String service) throws Exception {
        // The field is private in CordovaInterfaceImpl, so it is opened by reflection; if it is
        // renamed there, getDeclaredField throws and every caller of plugin() fails.
        Field field = CordovaInterfaceImpl.class.getDeclaredField("pluginManager");
        field.setAccessible(true);
        return ((PluginManager) field.get(delegate.getCordovaInterface())).getPlugin(service);
    }

    /** The handshake a page makes once loaded: socket ready, title, initiated. */
    public static void handshake(KermitActivityDelegate delegate, String title) throws Exception {
        assertTrue(call(plugin(delegate, "PelnenixCordovaValidationPlugin"), "socketReady", new JSONObject()).ok());
        call(plugin(delegate, "PelnenixCordovaLifecycleEventsPlugin"), "setTitle", new JSONObject().put("title", title));
        assertTrue(call(plugin(delegate, "PelnenixCordovaValidationPlugin"), "appInitiated", new JSONObject()).ok());
    }

    /** Calls the action as the page does: one argument, the params' JSON text. */
    public static Answers call(CordovaPlugin plugin, String action, JSONObject params) throws Exception {
        Answers answers = new Answers();
        plugin.execute(action, new CordovaArgs(new JSONArray().put(params.toString())), answers);
        // Idling the main looper lets answers that the plug-in posts there reach Answers before
        // call() returns.
        idle();
        return answers;
    }

    /** What the page got back: each PluginResult in order. */
    public static class Answers extends CallbackContext {
        public final List<PluginResult> results = new ArrayList<>();

        public Answers() {
            // The web view is null; that holds up only because sendPluginResult, the method that
            // would use it, is overridden below.
            super("test", null);
        }

        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            // Keeps an answer only while the last kept one asked to keep the callback: OK without
            // keepCallback, then an error, leaves results at size 1.
            if (results.isEmpty() || results.get(results.size() - 1).getKeepCallback()) {
                results.add(pluginResult);
            }
        }

        public boolean ok() {
            // True only for a single OK answer; a kept answer followed by another makes it false.
            return results.size() == 1 && results.get(0).getStatus() == PluginResult.Status.OK.ordinal();
        }

        public String message() {
            return results.isEmpty() ? null : results.get(0).getMessage();
        }
    }
}
