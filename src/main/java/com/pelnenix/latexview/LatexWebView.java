/*
 * A JavaScript-enabled WebView that loads the bundled processor page and renders LaTeX by
 * evaluating script calls on it. The page reports back through methods exposed as
 * "LatexAndroidBridge". Those calls arrive off the UI thread, so listener notifications are posted
 * to the main looper. Each render gets a rising callback id, so results from a superseded render
 * are dropped. Measured width and height are cached for the host to read after onLatexRendered.
 * Action links on a known host are intercepted and forwarded instead of loaded.
 */
package com.pelnenix.latexview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class LatexWebView extends WebView {
	private final static String TAG = "LatexWebView";

	private LatexWebViewListener latexWebViewListener = null;

	private long lastRenderStartTime;
	private String webViewId;
	/**
	 * Appended to the index page URL as extra query parameters. The attribute constructor builds
	 * it from a MathJax config string.
	 */
	private String configQuery;

	/**
	 * Pre-incremented for each render, so the first request carries id 1.
	 */
	private int callbackCounter = 0;
	
	// data from rendered latex
	private float latexWidthDp;
	private float latexHeightDp;

	public LatexWebView(Context context, String webViewId, String configQuery) {
		super(context);

		this.webViewId = webViewId;
		this.configQuery = configQuery;

		configure();
	}

	public LatexWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray typedArray = context
				.getTheme()
				.obtainStyledAttributes(attrs, R.styleable.LatexWebView, 0, 0);

		try {

			this.webViewId = typedArray
					.getString(R.styleable.LatexWebView_webViewId);
			this.configQuery = "type=mathjax&mathjax_config="
					+ typedArray.getString(R.styleable.LatexWebView_mathJaxConfig);
		} finally {
			typedArray.recycle();
		}

		configure();
	}

	/**
	 * Forces an exact 1280x720 pixel measure and layout, so the page has a real size while
	 * rendering even though the hosting LatexView gives it 0x0 layout params until resized.
	 */
	private void measureAndLayout() {
		int widthMeasureSpec = MeasureSpec.makeMeasureSpec(
				1280, MeasureSpec.EXACTLY);
		int heightMeasureSpec = MeasureSpec.makeMeasureSpec(
				720, MeasureSpec.EXACTLY);

		measure(widthMeasureSpec, heightMeasureSpec);
		layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
	}

	public float getLatexHeightDp() {
		return latexHeightDp;
	}

	public LatexWebViewListener getLatexWebViewListener() {
		return latexWebViewListener;
	}

	public float getLatexWidthDp() {
		return latexWidthDp;
	}

	public String getWebViewId() {
		return webViewId;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void setLatexWebViewListener(
			LatexWebViewListener latexWebViewListener) {
		this.latexWebViewListener = latexWebViewListener;
	}

	// Called from javascript once the latex processor has been loaded
	@JavascriptInterface
	public void webViewDidLoadLatexProcessor() {
		// Measures from configure, or from the last render start if a render has begun since.
		final float timeTook = (System.currentTimeMillis() - lastRenderStartTime) / 1000f;
		Log.d(TAG, String.format(Locale.US,
				"LatexWebView.webViewDidLoadLatexProcessor(), "
						+ "webViewId: %s, timeTook: %.3fsec", this.webViewId,
				timeTook));

		final LatexWebView webView = this;

		// Notify the listener on the UI thread
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (latexWebViewListener != null)
					latexWebViewListener.onLoad(webView);
			}
		});
	}

	/**
	 * Parses the callback id, timing, width, height and optional error from the page's JSON.
	 * Malformed JSON is printed and ignored, so no callback fires for that render.
	 */
	@JavascriptInterface
	public void webViewDidRenderLatex(String jsonString) {
		// data to extract from the json string
		int receivedCallbackId;
		float receivedTimeTook = 0f;
		float receivedLatexWidthDp = 0f;
		float receivedLatexHeightDp = 0f;
		String receivedErrorMsg = null;

		try {
			JSONObject json = JSONObjectInstrumentation.init(jsonString);
			receivedCallbackId = json.getInt("callbackId");
			receivedTimeTook = (float) json.getDouble("timeTook");
			receivedLatexWidthDp = (float) json.getDouble("width");
			receivedLatexHeightDp = (float) json.getDouble("height");

			if (!json.isNull("error"))
				receivedErrorMsg = json.getString("error");

		} catch (JSONException ex) {
			ex.printStackTrace();
			return;
		}

		// ignore received message if this webView is already rendering the next
		// callbackId
		if (receivedCallbackId < this.callbackCounter)
			return;

		this.latexWidthDp = receivedLatexWidthDp;
		this.latexHeightDp = receivedLatexHeightDp;

		final float timeTook = receivedTimeTook;
		final float timeTookJava = (System.currentTimeMillis() - lastRenderStartTime) / 1000f;
		final float widthDp = this.latexWidthDp;
		final float heightDp = this.latexHeightDp;
		final String errorMsg = receivedErrorMsg;
		Log.d(TAG, String.format(Locale.US, "LatexWebView.webViewDidRenderLatex(), webViewId: %s, callbackId: %d, time took (javascript): %.3fsec, "
						+ "time took (java): %.3fsec, width: %.2f(dp), height: %.2f(dp), error: %s",
						webViewId, receivedCallbackId, timeTook, timeTookJava, widthDp, heightDp, errorMsg));

		// convert error message from javascript to java error
		final Error error = (errorMsg != null) ? new Error(errorMsg) : null;

		final LatexWebView webView = this;

		// Notify the listener on the UI thread
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (latexWebViewListener != null)
					latexWebViewListener.onLatexRendered(webView, error);
			}
		});

	}

	/**
	 * Called by both constructors. It enables JavaScript, registers this object as the bridge, and
	 * installs a client that turns action links into onAction calls.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void configure(){
	  this.lastRenderStartTime = System.currentTimeMillis();

		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);

		setBackgroundColor(Color.TRANSPARENT);

		this.getSettings().setJavaScriptEnabled(true);

		// Add javascript interface (bridge between Java and Javascript):
		this.addJavascriptInterface(this, "LatexAndroidBridge");

		final LatexWebView webView = this;

		// WebView Client to detect javascript actions/callbacks using uri:
		this.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView webView, String url) {
				Log.d(TAG, String.format(Locale.US, "LatexWebView.onPageFinished, webViewId: %s", webViewId));
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.d(TAG, String.format(Locale.US, "LatexWebView.onPageStarted, webViewId: %s", webViewId));
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				Log.d(TAG, String.format(Locale.US, "shouldOverrideUrlLoading() request: %s", request));

				Uri uri = request.getUrl();
				String host = uri.getHost();

        // Links on the action host are always consumed (return true) so the WebView does not
        // navigate. Any other URL returns false and loads normally.
        if (host.equals(LatexViewConstants.HOST)) {
            // Only notify if we have an action, otherwise ignore
            String action = uri.getQueryParameter(LatexViewConstants.ACTION_PARAM);
            if (action != null && latexWebViewListener != null) {
              latexWebViewListener.onAction(webView, action);
            }

            return true;
        }

				return false;
			}
		});

	}
	
	/**
	 * Example: id "webView_0" gives INDEX_URL?web_view_id=webView_0&<configQuery>, which lets the
	 * page tag its callbacks with this view's id.
	 */
	public void loadIndexPage() {
		this.loadUrl(LatexViewConstants.INDEX_URL + "?web_view_id=" + webViewId + "&" + configQuery);
	}

	/**
	 * The arguments go in as a JSON object literal, so the JSON encoder escapes the LaTeX string
	 * and no escapeForJs step is needed here.
	 */
	public void renderLatex(String latex, float fontSize) {
		this.lastRenderStartTime = System.currentTimeMillis();

		measureAndLayout();

		JSONObject json = new JSONObject();
		try {
			json.put("latex", latex);
			json.put("callbackId", ++this.callbackCounter);
			json.put("fontSize", fontSize);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}

		String evalCode = String.format(Locale.US, "LatexWebView.renderLatex(%s)", JSONObjectInstrumentation.toString(json));

		evaluateJavascript(evalCode, null);
	}

	public void renderTextWithInlineLatex(String text, float maxWidthDp) {
		this.lastRenderStartTime = System.currentTimeMillis();

		measureAndLayout();

		String textEscaped = escapeForJs(text);

		// Locale.US keeps a dot as the decimal separator (300.000000, not 300,000000), which the
		// JavaScript parser requires. The text is placed inside a double-quoted string literal.
		String evalCode = String.format(Locale.US, "LatexWebView.renderTextWithInlineLatex(\"%s\", %f, %d)",
						textEscaped, maxWidthDp, ++this.callbackCounter);

		evaluateJavascript(evalCode, null);
	}

  // Escape like this: abc\"cde\\abc
  private String escapeForJs(String text) {
    // Backslashes are doubled before quotes are escaped, so the backslash added before a quote is
    // not doubled again. Example: a"b\c becomes a\"b\\c; a newline becomes the two characters \n.
    String result = text.replaceAll("\\\\", "\\\\\\\\");
    result = result.replaceAll("\\\"", "\\\\\\\"");
    result = result.replace("\n", "\\n");
    result = result.replace("\r", "\\r");
    return result;
  }

}
