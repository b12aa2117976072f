/*
 * Stand-in for LiquidCore's MicroService (org.liquidplayer:liquidcore, a Node.js runtime that runs the
 * KaTeX renderer script; not served by any registry, and a renderer is not rebuilt here). Only the
 * members the LaTeX view calls. It runs no script: starting it reports "katexDidLoad", and each
 * "renderToString" / "renderTextWithInlineLatexToString" batch is answered, task by task, with a
 * "liquidCoreDidRenderLatex" event whose html is the given LaTeX as plain escaped text. Text with
 * unbalanced braces is answered with an error, as the renderer would refuse it.
 */
package org.liquidplayer.service;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicroService {

    public interface ServiceStartListener {
        void onStart(MicroService service);
    }

    public interface ServiceErrorListener {
        void onError(MicroService service, Exception e);
    }

    public interface ServiceExitListener {
        void onExit(MicroService service, Integer exitCode);
    }

    public interface EventListener {
        void onEvent(MicroService service, String event, JSONObject payload);
    }

    private final ServiceStartListener startListener;
    private final ServiceErrorListener errorListener;
    private final Map<String, List<EventListener>> listeners = new HashMap<>();

    public MicroService(Context context, URI serviceUri, ServiceStartListener startListener,
                        ServiceErrorListener errorListener, ServiceExitListener exitListener) {
        // The context, serviceUri and exitListener arguments are ignored: no script is loaded, and
        // onExit is never called.
        this.startListener = startListener;
        this.errorListener = errorListener;
    }

    /**
     * Both start callbacks run at once on the caller's thread, before start() returns, whereas
     * LiquidCore starts the service on its own thread and calls back from there.
     */
    public void start() {
        if (startListener != null) {
            startListener.onStart(this);
        }
        dispatch("katexDidLoad", new JSONObject());
    }

    public void addEventListener(String event, EventListener listener) {
        List<EventListener> list = listeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(event, list);
        }
        list.add(listener);
    }

    public void emit(String event) {
        emit(event, null);
    }

    public void emit(String event, Object value) {
        if (!"renderToString".equals(event) && !"renderTextWithInlineLatexToString".equals(event)) {
            return;
        }
        try {
            JSONArray tasks = (JSONArray) value;
            for (int i = 0; i < tasks.length(); i++) {
                dispatch("liquidCoreDidRenderLatex", render(tasks.getJSONObject(i)));
            }
        } catch (JSONException e) {
            if (errorListener != null) {
                errorListener.onError(this, e);
            }
        }
    }

    private static JSONObject render(JSONObject task) throws JSONException {
        String latex = task.optString("latex", "");
        double fontSize = task.optDouble("fontSize", 20);
        JSONObject result = new JSONObject();
        result.put("taskId", task.getInt("taskId"));
        if (!balanced(latex)) {
            result.put("html", JSONObject.NULL);
            result.put("error", "KaTeX parse error: unbalanced braces in " + latex);
            result.put("size", JSONObject.NULL);
            return result;
        }
        result.put("html", "<span class=\"katex\">" + escape(latex) + "</span>");
        result.put("error", JSONObject.NULL);
        JSONObject size = new JSONObject();
        // The size is guessed from the text's length, not from a rendering: "x^2" at the default
        // fontSize 20 gives width 3 × 20 × 0.6 = 36 and height 20 × 1.5 = 30.
        size.put("width", latex.length() * fontSize * 0.6);
        size.put("height", fontSize * 1.5);
        result.put("size", size);
        return result;
    }

    private static boolean balanced(String latex) {
        int depth = 0;
        for (int i = 0; i < latex.length(); i++) {
            char c = latex.charAt(i);
            if (c == '\\') {
                i++;
            } else if (c == '{') {
                depth++;
            } else if (c == '}' && --depth < 0) {
                return false;
            }
        }
        return depth == 0;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private void dispatch(String event, JSONObject payload) {
        List<EventListener> list = listeners.get(event);
        if (list != null) {
            for (EventListener listener : new ArrayList<>(list)) {
                listener.onEvent(this, event, payload);
            }
        }
    }
}
