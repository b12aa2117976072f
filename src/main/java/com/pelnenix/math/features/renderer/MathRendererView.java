/*
 * Hosts a bundled HTML/JavaScript formula renderer inside a WebView and relays the page's events
 * to a RendererCallback. On construction it enables JavaScript, exposes a JsBridge under
 * BRIDGE_NAME, loads the renderer page for the plugin version read by PluginManifestReader, and
 * reads displayMode from XML attributes. Callers send content in two ways: loadFormula reloads the
 * page with the formula in the query string, and executeCommand evaluates a call on the page's
 * PELNENIX_BRIDGE object. The page answers through JsBridge.postMessage, which moves to the UI
 * thread, maps the message's "type" to an event and calls the matching callback method.
 */
package com.pelnenix.math.features.renderer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.pelnenix.math.utils.PluginManifestReader;
import com.pelnenix.math.utils.RendererType;
import com.pelnenix.sdk.log.Logger;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import math.config.R;
import org.json.JSONException;
import org.json.JSONObject;

public class MathRendererView extends WebView {

    public static final String KEY_TYPE = "type";
    public static final String JSON_FORMAT = "json";
    /**
     * LATEX_FORMAT is also used as the params key read on the formula-loaded event, so changing
     * its value changes both uses.
     */
    public static final String LATEX_FORMAT = "latex";
    private static final String EVENT_FORMULA_LOADED = "FORMULA_EDITOR_FORMULA_LOADED";
    private static final String EVENT_FORMULA_CHANGED = "FORMULA_EDITOR_FORMULA_CHANGED";
    private static final String EVENT_ERROR = "ERROR";
    private static final String EVENT_ANALYTICS = "FORMULA_EDITOR_ANALYTICS_EVENT";
    private static final String EVENT_CALLBACK = "CALLBACK";
    private static final String BRIDGE_NAME = "ANDROID_PELNENIX_BRIDGE";
    /**
     * RENDERER_URL_TEMPLATE takes only the plugin version. RENDERER_URL_FORMAT adds the query. For
     * example, version "1.2", formula "x^2", mode 2 and format "latex" give
     * .../1.2/index.html?formula=x%5E2&displayMode=2&format=latex.
     */
    private static final String RENDERER_URL_TEMPLATE = "file:///android_asset/pelnenix_renderer/%s/index.html";
    private static final String RENDERER_URL_FORMAT = "file:///android_asset/pelnenix_renderer/%s/index.html?formula=%s&displayMode=%d&format=%s";
    /**
     * Used when the layout does not set the display-mode attribute.
     */
    private static final int DEFAULT_DISPLAY_MODE = 2;

    private static final String KEY_EVENT_NAME = "eventName";
    private static final String KEY_LATEX = "latex";
    private static final String KEY_DETAILS = "details";
    private static final String KEY_ERROR = "error";
    private static final String KEY_PARAMS = "params";
    /**
     * Null until setCallback and again after clearCallback. Every bridge branch checks it before
     * calling.
     */
    private RendererCallback callback;
    private int displayMode;

    public MathRendererView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Keep parent views from intercepting the touch so the WebView handles it.
        requestDisallowInterceptTouchEvent(true);
        // Still delegates to WebView, so scrolling and clicks inside the page work as usual.
        return super.onTouchEvent(event);
    }

    public void setCallback(RendererCallback callback) {
        this.callback = callback;
    }

    public MathRendererView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        // The view never takes focus, so it does not pull focus or the keyboard away from other
        // views.
        setFocusable(false);
        setFocusableInTouchMode(false);

        this.setWebChromeClient(new WebChromeClient());

        this.getSettings().setJavaScriptEnabled(true);
        // Objects added with addJavascriptInterface become visible to the page only on the next
        // load. For that reason the bridge is registered before the loadUrl call below.
        this.addJavascriptInterface(new JsBridge(), BRIDGE_NAME);
        // Loads the renderer with no formula. A later loadFormula replaces this page with one that
        // carries a query string.
        loadUrl(String.format(RENDERER_URL_TEMPLATE, PluginManifestReader.readPluginVersion(RendererType.Renderer, getContext())));


        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MathRendererView, 0, 0);
        // Index 0 is the first attribute declared in the MathRendererView styleable. The
        // TypedArray must be recycled once it has been read.
        displayMode = a.getInt(0, DEFAULT_DISPLAY_MODE);

        a.recycle();

    }

    public void clearCallback() {
        callback = null;
    }

    public void executeCommand(RenderRequest request) {
        // request.toJson() is pasted directly into the script as the call's argument, so it must
        // produce a valid JavaScript expression. The script runs asynchronously and its result is
        // discarded.
        evaluateJavascript("PELNENIX_BRIDGE.execute(" + request.toJson() + ")", null);
    }

    public void loadFormula(String formula, String format) {
        String encoded = "";
        // A null formula becomes an empty formula parameter. Uri.encode escapes characters such as
        // &, ^ and spaces so they cannot break the query string.
        if (formula != null) {
            encoded = Uri.encode(formula);
        }
        // Locale.US keeps the %d output in ASCII digits whatever the device locale is.
        loadUrl(String.format(Locale.US,RENDERER_URL_FORMAT, PluginManifestReader.readPluginVersion(RendererType.Renderer, getContext()), encoded, displayMode, format));
    }

    /**
     * Adds each of json's keys to outMap as a string and returns that same map. A key already in
     * outMap is overwritten by json's value, and a value getString cannot read is skipped without
     * affecting the other entries.
     */
    private Map<String, String> putJsonStrings(JSONObject json, Map<String, String> outMap) {
        Iterator keys = json.keys();

        while (keys.hasNext()) {
            String key = (String) keys.next();

            try {
                String value = json.getString(key);
                outMap.put(key, value);
            } catch (JSONException jsonException) {
                //ignore value and continue
            }

        }
        return outMap;
    }

    public class JsBridge {
        @JavascriptInterface
        public void postMessage(final String msg){
            post(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    try {

                        JSONObject jsonMessage = JSONObjectInstrumentation.init(msg);
                        String eventName = jsonMessage.getString(KEY_TYPE);
                        int eventId;
                        // Maps the type string to a small id for the switch below. Any unknown
                        // type becomes -1 and ends up in the default branch.
                        switch (eventName){
                            case EVENT_FORMULA_LOADED:
                                eventId = 0;
                                break;
                            case EVENT_CALLBACK:
                                eventId = 1;
                                break;
                            case EVENT_FORMULA_CHANGED:
                                eventId = 2;
                                break;
                            case EVENT_ANALYTICS:
                                eventId = 3;
                                break;
                            case EVENT_ERROR:
                                eventId = 4;
                                break;
                                default:
                                    eventId = -1;
                        }

                        switch (eventId){
                            case 3: // analytics event
                                if(callback != null){
                                    // Only params.eventName is forwarded. Other fields in params
                                    // are ignored.
                                    String paramsString =  jsonMessage.getJSONObject(KEY_PARAMS).getString(KEY_EVENT_NAME);
                                    callback.onAnalyticsEvent(paramsString);
                                }

                                break;

                            case 4: // error
                                if(callback != null){
                                    JSONObject errorJson =  jsonMessage.getJSONObject(KEY_PARAMS).getJSONObject(KEY_ERROR);
                                    Map<String, String> extras = new HashMap<>();
                                    // The result starts with params.details, then the error
                                    // object's fields are added. For example, details "d" with
                                    // error {message:"m", code:5} gives {details:"d", message:"m",
                                    // code:"5"}. An error field named "details" would replace the
                                    // first entry.
                                    extras.put(KEY_DETAILS, jsonMessage.getJSONObject(KEY_PARAMS).getString(KEY_DETAILS));
                                    Map<String,String> results = putJsonStrings(errorJson, extras);


                                    callback.onError(results);
                                }
                                break;
                            case 0: // formula loaded
                                if(callback != null){
                                    JSONObject paramsString =  jsonMessage.getJSONObject(KEY_PARAMS);
                                    Map<String, String> results = new HashMap<>();
                                    // onFormulaLoaded receives a map holding only "latex", read
                                    // from params.latex. If the key is missing, getString throws
                                    // and the catch below drops the whole message.
                                    results.put(KEY_LATEX, paramsString.getString(LATEX_FORMAT));

                                    callback.onFormulaLoaded(results);
                                }
                                // a loaded formula is reported as changed too
                            case 2: // formula changed
                            // The whole raw message is deserialized into a BridgeMessage and
                            // params.latex is passed on. A loaded event reaches this point even
                            // when callback is null. A message with no params makes getParams()
                            // null, the resulting exception is caught below, and no callback
                            // fires.
                            case 1: // callback
                                BridgeMessage formulaResponse = GsonInstrumentation.fromJson(gson, msg, BridgeMessage.class);
                                if(formulaResponse != null){
                                    if(callback != null){
                                        callback.onFormulaChanged(formulaResponse.getParams().getLatex());
                                    }
                                }
                                break;
                                // Also reached for id -1. The callback receives a map holding only
                                // the original type string.
                                default:
                                    if(callback != null){
                                        Map<String, String> results = new HashMap<>();
                                        results.put(KEY_TYPE, jsonMessage.getString(KEY_TYPE));
                                        callback.onUnhandledEvent(results);
                                    }

                                    break;
                        }


                    } catch (Exception e) {
                        // JSON errors or null values in any branch end up here. The message is
                        // logged and dropped, and nothing is reported back to the page.
                        Logger.e(getClass().getName(), e.getMessage());
                    }

                }
            });
        }
    }


    public interface RendererCallback {
        void onAnalyticsEvent(String name);
        void onFormulaLoaded(@Nullable Map<String, String> data);
        void onError(@Nullable  Map<String, String> data);
        void onFormulaChanged(String latex);
        void onUnhandledEvent(@Nullable  Map<String, String> results);
    }
}
