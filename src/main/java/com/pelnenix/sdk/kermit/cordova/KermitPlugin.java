/*
 * Routes a Cordova action name sent from JavaScript to a registered CordovaAction and reports its
 * result back. Subclasses call registerActions once Cordova has initialized them, which fills the
 * name-keyed map that execute looks up. execute rejects a closed web view, null args or an unknown
 * name with an error callback. Otherwise it parses the first argument as JSON and hands off to
 * executeAction, which runs the action on the UI thread and turns its PluginResultCode into a
 * success or error reply unless the action answers itself.
 */
package com.pelnenix.sdk.kermit.cordova;

import android.app.Activity;
import android.content.Context;

import com.pelnenix.sdk.kermit.KermitWebView;
import com.pelnenix.sdk.log.Logger;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public abstract class KermitPlugin extends CordovaPlugin {
    private static final String TAG = "Kermit_CordovaPlugin";

    protected List<CordovaAction> actions = new ArrayList<CordovaAction>();
    /**
     * Keyed by each action's getName. Two actions with the same name leave only the later one
     * here, though both stay in actions.
     */
    protected Map<String, CordovaAction> actionMap = new HashMap<String, CordovaAction>();

    /**
     * Stays null until registerActions runs.
     */
    private JSONArray actionNames;

    /**
     * Each call appends to actions, then re-puts and re-lists that whole list, so names from
     * earlier calls are kept and the array is rebuilt from every registered action.
     */
    protected void registerActions(CordovaAction[] actions) {
        this.actions.addAll(Arrays.asList(actions));
        for (CordovaAction action : this.actions)
            actionMap.put(action.getName(), action);

        actionNames = new JSONArray();

        for (CordovaAction action : this.actions)
            this.actionNames.put(action.getName());
    }

    public JSONArray getActionNames() {
        return this.actionNames;
    }

    protected Context getContext() {
        return this.webView.getContext().getApplicationContext();
    }

    protected String getDisplayName() {
        return getKermitWebView().getDisplayName();
    }

    protected KermitWebView getKermitWebView() {
        // The cast assumes the Cordova view is a KermitWebView; any other view throws
        // ClassCastException.
        return (KermitWebView) this.webView.getView();
    }

    /**
     * @param actionName - name of the command to be called
     * @param args       - arguments, the first one being the JSON string of the params
     * @return whether the command was dispatched
     */
    @Override
    public boolean execute(String actionName, CordovaArgs args,
                           CallbackContext callbackContext) {

        Logger.d("[%s]", actionName);

        KermitWebView kermitWebView = getKermitWebView();
        final String displayName = kermitWebView.getDisplayName();

        // Each rejection below sends an error through the callback and also returns false. A
        // closed web view is reported as TimerExpired.
        if ((KermitWebView.LoadState.CLOSED.equals(kermitWebView.getState()))) {
            Logger.tag(TAG).e("cannot execute a command [%s] on a closed web view", actionName);
            callbackContext.error(PluginResultCode.TimerExpired.toJsonObject());
            return false;
        }

        if (args == null) {
            Logger.tag(TAG).e("illegal argument - args = null");
            callbackContext.error(PluginResultCode.InvalidParameters.toJsonObject());
            return false;
        }

        if (actionName == null) {
            Logger.tag(TAG).e("illegal argument - action = null");
            callbackContext.error(PluginResultCode.InvalidParameters.toJsonObject());

            return false;
        }

        // get the command
        final CordovaAction action = actionMap.get(actionName);

        if (action == null) {
            Logger.tag(TAG).e("command not found in map, key = [%s]", actionName);
            callbackContext.error(PluginResultCode.InvalidParameters.toJsonObject());

            return false;
        }

        // May be null when the first argument is not a JSON object; the action receives that null
        // as is.
        final JSONObject params = parseArgs(args);

        return executeAction(action, params, callbackContext, displayName);
    }

    /**
     * For example, a first argument of {"text":"hi"} yields that object, while [1] or plain text
     * fails to parse, is logged, and yields null.
     */
    protected JSONObject parseArgs(CordovaArgs args) {
        JSONObject params = null;

        if (args == null) {
            Logger.tag(TAG).e("illegal argument - args = null");
            return params;
        }

        try {
            params = new JSONObject(args.getString(0));
        } catch (JSONException e) {
            Logger.tag(TAG).e("JSON exception for (%s)", args.toString());
        }

        return params;
    }

    protected boolean executeAction(final CordovaAction action, final JSONObject params,
                          final CallbackContext callbackContext,
                          final String displayName) {
        // A finishing activity returns false without any reply on the callback.
        if (getActivity().isFinishing()) {
            Logger.tag(TAG).d("skipping execution of command %s because activity is dead", action.getName());
            return false;
        }
        // Run the command on the UI thread
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Logger.tag(TAG).d("executing command %s on webview:%s url:%s", action.getName(), displayName, getKermitWebView().getUrl());

                // Run the command, it will use the action callback context to pass the result.
                PluginResultCode result = action.execute(params, callbackContext);

                // Answered or pending commands reply through the callback context themselves.
                if (result == PluginResultCode.CallbackAnswered) {
                    // CallbackAnswered means the action already replied itself, as
                    // getSupportedMethods does, so nothing more is sent. CallbackPending leaves
                    // the reply to the action later.
                    return;
                } else if (result == PluginResultCode.CallbackPending) {
                    return;
                }

                // Every code other than Ok goes back as an error carrying that code's JSON.
                if (result != PluginResultCode.Ok) {
                    Logger.tag(TAG).e("error executing command, result = %s", result.name());

                    // Return result the result to the caller
                    callbackContext.error(result.toJsonObject());
                } else {
                    // Return result the result to the caller
                    callbackContext.success(result.toJsonObject());
                }
            }
        });

        // True only means the action was queued; its outcome reaches the caller asynchronously
        // through the callback.
        return true;
    }

    protected Activity getActivity() {
        return this.cordova.getActivity();
    }

    @Override
    public abstract String getServiceName();
}
