package com.pelnenix.math.features.graph

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.google.gson.Gson
import com.pelnenix.math.utils.RendererType
import com.pelnenix.math.utils.readPluginVersion
import com.pelnenix.sdk.log.Logger
import org.json.JSONObject

/**
 * WebView that hosts the bundled graph page (graphview_renderer assets). Expressions go to the page
 * as a "set expressions" message; the page answers through the ANDROID_PELNENIX_BRIDGE interface,
 * and each answer is handed to the registered callback on the main thread.
 */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class GraphView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    /** Used by the solution's input row, which only needs the analysis of the expressions. */
    interface GraphViewCallback {
        fun onGraphReady()
        fun onGraphUnavailable()
        fun onGraphRendered()
        fun onExpressionsLoaded(expressions: Expressions)
        fun onGraphError(error: String)
    }

    /** Used by the full-screen graph. */
    interface IGraphView {
        fun graphViewReady()
        fun notSupportedTerm()
        fun resultFromGraphView(expressions: Expressions)
        fun bridgeAnalyticsEvent(eventName: String)
        fun onGraphWebClick()
    }

    private var callback: GraphViewCallback? = null
    private var graphView: IGraphView? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        settings.javaScriptEnabled = true
        webChromeClient = WebChromeClient()
        addJavascriptInterface(Bridge(), BRIDGE_NAME)
        loadUrl(String.format(PAGE_URL, readPluginVersion(RendererType.Graph, context)))
    }

    fun setCallback(callback: GraphViewCallback) {
        this.callback = callback
    }

    fun setCallback(graphView: IGraphView) {
        this.graphView = graphView
    }

    /** Sends the expressions to the page, which answers with their analysis. */
    fun setTerm(expressions: Expressions) {
        evaluateJavascript("PELNENIX_BRIDGE.execute(${toJsonObject(expressions)})", null)
    }

    inner class Bridge {
        @JavascriptInterface
        fun postMessage(message: String) {
            mainHandler.post { onMessage(message) }
        }
    }

    private fun onMessage(message: String) {
        try {
            val json = JSONObject(message)
            val params = json.optJSONObject(KEY_PARAMS)
            when (json.getString(KEY_TYPE)) {
                EVENT_READY -> {
                    callback?.onGraphReady()
                    graphView?.graphViewReady()
                }
                EVENT_ANALYSIS -> {
                    val expressions = Gson().fromJson(params.toString(), Expressions::class.java)
                    callback?.onExpressionsLoaded(expressions)
                    graphView?.resultFromGraphView(expressions)
                }
                EVENT_RENDERED -> callback?.onGraphRendered()
                EVENT_NOT_SUPPORTED -> {
                    callback?.onGraphUnavailable()
                    graphView?.notSupportedTerm()
                }
                EVENT_ANALYTICS -> graphView?.bridgeAnalyticsEvent(params?.optString(KEY_EVENT_NAME) ?: "")
                EVENT_CLICK -> graphView?.onGraphWebClick()
                EVENT_ERROR -> callback?.onGraphError(params?.optString(KEY_ERROR) ?: "")
            }
        } catch (e: Exception) {
            Logger.e(e)
            callback?.onGraphError(e.message ?: "")
        }
    }

    companion object {
        private const val BRIDGE_NAME = "ANDROID_PELNENIX_BRIDGE"
        private const val PAGE_URL = "file:///android_asset/graphview_renderer/%s/index.html"
        private const val KEY_TYPE = "type"
        private const val KEY_PARAMS = "params"
        private const val KEY_EVENT_NAME = "eventName"
        private const val KEY_ERROR = "error"
        private const val EVENT_READY = "GRAPH_READY"
        private const val EVENT_ANALYSIS = "GRAPH_EXPRESSIONS_ANALYSIS"
        private const val EVENT_RENDERED = "GRAPH_RENDERED"
        private const val EVENT_NOT_SUPPORTED = "GRAPH_NOT_SUPPORTED"
        private const val EVENT_ANALYTICS = "GRAPH_ANALYTICS_EVENT"
        private const val EVENT_CLICK = "GRAPH_CLICK"
        private const val EVENT_ERROR = "ERROR"
    }
}
