/*
 * A FrameLayout that renders LaTeX through one of two backends chosen by RendererType: a
 * LatexWebView that loads the processor page and renders in place, or a MicroServiceManager that
 * returns HTML which a plain WebView then displays. The calls must come in order:
 * loadLatexProcessor (directly or through loadAndRender*) moves the view from INIT to LOADING, the
 * backend's load callback moves it to LOADED, and only then may renderLatex or
 * renderTextWithInlineLatex run. Backend callbacks update the measured size, error and state and
 * are forwarded to a LatexViewListener. Touch events pass through a gesture detector so horizontal
 * drags can keep parents from intercepting.
 */
package com.pelnenix.latexview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.core.view.GestureDetectorCompat;

import java.util.Locale;

public class LatexView extends FrameLayout implements LatexWebViewListener, ReadyListener, RenderCallback, GestureDetector.OnGestureListener {

    /**
     * Declaration order matters: states are compared with compareTo, so LOADED and every later
     * value count as "processor ready". LATEX_ERROR sorts after LATEX_RENDERED.
     */
    public enum State {
        INIT, LOADING, LOADED, LATEX_RENDERING, LATEX_RENDERED, LATEX_ERROR;
    }

	private static final String TAG = "LatexView";

	{
		// Enables remote debugging for every WebView in the process, only when the app is debuggable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
			WebView.setWebContentsDebuggingEnabled(true);
	}
	
	/**
	 * Created in setupRenderer with this view as its listener, and fed every touch in
	 * dispatchTouchEvent so onScroll can set the horizontal lock.
	 */
	private GestureDetectorCompat gestureDetector;
	
    private LatexViewListener listener = null;

    /**
     * Used by renderLatex(String) and by the pending render that is replayed once loading
     * finishes.
     */
    private float fontSize = 20f;
    
    // data from rendered latex
    private float latexWidthDp = 0f;
    /**
     * On the LatexWebView path this includes 20dp of padding added in resizeToLatexHeight. On the
     * micro service path it is the size reported by onSuccess.
     */
    private float latexHeightDp = 0f;
   
    private State state = State.INIT;
    /**
     * Shared by all instances; each view takes the next value in setupRenderer, so ids start at 0
     * and follow construction order.
     */
    private static int instanceCounter;
    private int latexViewId;
    private String latex = null;
    /**
     * maxWidth, inlineMode and renderPending record a render request made before the processor is
     * loaded, so onProcessorLoaded can replay it in the right mode.
     */
    private float maxWidth;
    private boolean inlineMode;
    private boolean renderPending;
    
    /**
     * Set by onScroll when a drag is mostly horizontal. Cleared on ACTION_UP so each gesture
     * starts unlocked.
     */
    private boolean horizontalScrollLocked = false;
    // attribute of LatexView to enable/disable prevention
    private boolean preventVerticalParentScrolling = true;
    
    /**
     * Reset to null at the start of each render and set by the backend callback. onRenderFinished
     * reads it to choose between LATEX_ERROR and LATEX_RENDERED.
     */
    private Error error = null;
    
    /**
     * Only one backend is created per view: the micro service manager with plainWebView for
     * LiquidCore types, or webView for types with a type parameter.
     */
    private MicroServiceManager microServiceManager;
    private WebView plainWebView;
    private LatexWebView webView;
    private RendererType processorType;

    private long startTime;

    public LatexView(Context context) {
        this(context, RendererType.WEBVIEW_KATEX);
    }
    
    public LatexView(Context context, RendererType rendererType) {
        this(context, rendererType, null);
    }

    public LatexView(Context context, RendererType rendererType, String latex) {
        super(context);
        this.processorType = rendererType;
        this.latex = latex;
        this.setupRenderer();
    }

    /**
     * Unlike the other constructors this one turns on inline mode, so a later loadAndRenderLatex
     * replays as renderTextWithInlineLatex with this width.
     */
    public LatexView(Context context, RendererType type, String latex, float width) {
        super(context);
        this.processorType = type;
        this.latex = latex;
        this.maxWidth = width;
        this.inlineMode = true;
        this.setupRenderer();
    }

    /**
     * The LiquidCore check comes first, so a type for which both tests hold gets the plain WebView
     * backend.
     */
    private void setupRenderer() {
       this.latexViewId = instanceCounter++;
       if (processorType.isLiquidCore()) {
           this.addNativeWebView();
       } else if (processorType.hasType()) {
           this.addLatexWebView();
       }
       gestureDetector = new GestureDetectorCompat(getContext(), this);
   }

    /**
     * Fires on every page finish of plainWebView. The only page loaded there is the HTML from
     * onSuccess, so page-finished means the render is finished.
     */
    private void onNativeWebViewLoaded() {
        // Plain WebView is used just to display the rendered HTML.
        // No further event handling is necessary.
        onRenderFinished();
    }

	/**
	 * The listener hears about the load before any pending render starts, so it sees state LOADED.
	 * A failure while replaying is only printed and is not passed to the caller.
	 */
	private void onProcessorLoaded() {
		this.state = State.LOADED;

		logTiming("LatexView.onLatexViewLoad()", false);

		if (listener != null) {
			listener.onLatexViewLoaded(this);
		}

		//Check if a render request was pending and fire-off the same
        if (renderPending) {
            renderPending = false;
            try {
                if (inlineMode)
                    renderTextWithInlineLatex(latex, this.maxWidth);
                else
                    renderLatex(latex, this.fontSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}

    /**
     * Shared end point for both backends and for micro service failures.
     */
    private void onRenderFinished() {
		this.state = (error != null) ? State.LATEX_ERROR : State.LATEX_RENDERED;

		logTiming("LatexView.onLatexViewRenderLatex()", true);

		if (listener != null) {
			listener.onLatexViewRendered(this);
		}
	}

    /**
     * The view starts at 0x0 and gets its real height only in resizeToLatexHeight after the first
     * render. The id is derived from the instance id, e.g. id 3 gives "webView_3".
     */
    private void addLatexWebView() {
        String webViewId = "webView_" + latexViewId;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0, Gravity.START);
        webView = new LatexWebView(getContext(), webViewId, processorType.getTypeParam());
        webView.setLatexWebViewListener(this);
        webView.setLayoutParams(layoutParams);
        // WebView Client to detect javascript actions/callbacks using uri:
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.d(TAG, String.format(Locale.US, "shouldOverrideUrlLoading() request: %s", request));
                Uri uri = request.getUrl();
                // Returning true stops the WebView from navigating to asset or action URLs that
                // handleUri recognises.
                return handleUri(uri);

            }
        });
        this.addView(webView);
    }

    /**
     * The page must be WRAP_CONTENT here because its HTML comes fully rendered from the micro
     * service. The manager is obtained with the application context, so it does not hold on to an
     * activity.
     */
    private void addNativeWebView() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START);
        plainWebView = new WebView(getContext());
        plainWebView.setVerticalScrollBarEnabled(false);
        plainWebView.setHorizontalScrollBarEnabled(false);
        plainWebView.setLayoutParams(layoutParams);
        plainWebView.setBackgroundColor(Color.TRANSPARENT);

        plainWebView.setWebViewClient(new WebViewClient() {
           @Override
            public void onPageFinished(WebView view, String url) {
                onNativeWebViewLoaded();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.d(TAG, String.format(Locale.US, "shouldOverrideUrlLoading() request: %s", request));
                Uri uri = request.getUrl();
                return handleUri(uri);
            }
        });
        this.addView(plainWebView);
        microServiceManager = MicroServiceManager.getInstance(getContext().getApplicationContext());
    }
    
    /**
     * Example: the processor reports 40dp, so latexHeightDp becomes 60dp; at a density of 2 that
     * is 120 pixels, and the (int) cast truncates any fraction.
     */
    private void resizeToLatexHeight() {
        // extra 20dp of space below the rendered latex
        this.latexWidthDp = this.webView.getLatexWidthDp();
        this.latexHeightDp = this.webView.getLatexHeightDp()
                + 20f;

        int latexHeightInPixels = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, this.latexHeightDp, getResources()
                        .getDisplayMetrics());

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, latexHeightInPixels,
                Gravity.START);

        this.webView.setLayoutParams(layoutParams);
    }


    /**
     * Render the Latex string inline with a rendered external text
     *
     * @param inlineLatex - The latex string to be rendered
     * @param maxWidthDp - The maximum text width allowed
     */
    public void loadAndRenderInlineText(String inlineLatex, float maxWidthDp) throws Exception {
        // Stores the request and marks it pending, then loads. The render itself happens in
        // onProcessorLoaded. Throws if the processor was already loaded.
        if (inlineLatex == null)
            throw new Exception(
                    "called LatexView.loadLatexProcessorAndRenderTextWithInlineLatex(latex) with null latex");
        this.latex = inlineLatex;
        this.maxWidth = maxWidthDp;
        this.inlineMode = true;
        this.renderPending = true;
        this.loadLatexProcessor();
    }

	/**
	 * Render the set Latex string
	 *
	 * @throws Exception
	 */
    public void loadAndRenderLatex() throws Exception {
		// Renders in the current mode: block by default, or inline if the width constructor or
		// loadAndRenderInlineText set it.
		if (latex == null)
			throw new Exception(
					"Called LatexView.loadLatexProcessorAndRenderLatex() without initializing LatexView with latex");
        this.renderPending = true;
        this.loadLatexProcessor();
	}    

    /**
     * The detector sees the event first, so a lock set by onScroll applies to the same MOVE event.
     * While locked, each MOVE asks ancestors not to intercept, which keeps a vertical scroll
     * parent from taking over a horizontal drag.
     */
    @Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		gestureDetector.onTouchEvent(e);

		if (e.getAction() == MotionEvent.ACTION_UP) {
			horizontalScrollLocked = false;
		}

		if (this.horizontalScrollLocked && e.getAction() == MotionEvent.ACTION_MOVE) {
            requestDisallowInterceptTouchEvent(true);
		}

		return super.dispatchTouchEvent(e);
	}
	
	public Error getError() {
		return this.error;
	}

    public float getFontSize() {
        return fontSize;
    }

	public String getLatex() {
		return this.latex;
	}
	
	// should only be called after OnlatexViewRendered is called
	public float getLatexHeightDp() {
		return latexHeightDp;
	}

    public int getLatexViewId() {
        return latexViewId;
    }
    
	public LatexViewListener getLatexViewListener() {
		return listener;
	}

    public RendererType getLatexViewProcessorType() {
        return this.processorType;
    }
	
	// should only be called after OnlatexViewRendered is called
	public float getLatexWidthDp() {
		return this.latexWidthDp;
	}

	public State getState() {
		return this.state;
	}
	
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}
	
	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}
	
	@Override
	public void onLongPress(MotionEvent arg0) {
	}
	
	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float distanceX,
			float distanceY) {
		// Example: distanceX 12 and distanceY 5 lock the gesture. Returning false leaves the event
		// unconsumed, so children still receive it.
		if (preventVerticalParentScrolling && Math.abs(distanceX) > Math.abs(distanceY)) {
			horizontalScrollLocked = true;
		}
		return false;
	}

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }
    
	public void setLatexViewListener(LatexViewListener latexViewListener) {
		this.listener = latexViewListener;
	}

	// Attribute of LatexView to enable disable prevention of vertical parent scrolling in onScroll
	public void setPreventVerticalParentScrolling(boolean bool){
		this.preventVerticalParentScrolling = bool;
	}
	
	@Override
	public void onShowPress(MotionEvent arg0) {
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}
	
	/**
	 * @throws Exception if Latex renderer is not loaded
	 */
    public void renderLatex(String latex, float fontSize) throws Exception {
		// Any state from LOADED onward is accepted, so re-rendering after a finished or failed
		// render is allowed.
		if (this.state.compareTo(State.LOADED) < 0)
			throw new Exception(
					"called LatexView.renderLatex(): before latex processor has been loaded");

		Log.d(TAG, String.format(Locale.US, "LatexView.renderLatex(): latexViewId: %d, latex: %s", latexViewId, latex));
		this.state = State.LATEX_RENDERING;
		this.latex = latex;
        this.fontSize = fontSize;
        // Switches the view to block mode, so width and mode from an earlier inline render no
        // longer apply.
        this.maxWidth = 0f;
        this.inlineMode = false;
		this.error = null;
		this.startTime = System.currentTimeMillis();
		// Size is reset so callers polling before the callback see 0 and not stale values.
		this.latexWidthDp = 0f;
		this.latexHeightDp = 0f;

        // The type-param backend is checked first here, which is the reverse of setupRenderer.
        if (this.processorType.hasType())
            webView.renderLatex(latex, fontSize);
        else if (this.processorType.isLiquidCore())
            microServiceManager.renderLatex(latex, fontSize, this);
    }

    /**
     * Loads the LatexProcessor in preparation for rendering. This can be called separately to avoid
     * rendering delays while switching between latex views.
     *
     * @throws Exception If LatexProcessor has already been initialized
     */
	public void loadLatexProcessor() throws Exception {
		// Only allowed from INIT, so a view loads its processor once. Every loadAndRender* and
		// loadLatex* call goes through here and inherits this rule.
		if (this.state != State.INIT)
			throw new Exception("LatexView must load latex processor only once");

		this.state = State.LOADING;
		this.startTime = System.currentTimeMillis();

		if (this.processorType.hasType())
            webView.loadIndexPage();
        else if (this.processorType.isLiquidCore())
            microServiceManager.addReadyListener(this);
	}

	/**
	 * Reports seconds since startTime, which is reset at load start, at render start and again in
	 * onSuccess before the HTML page load.
	 */
	private void logTiming(String msgPrefix, Boolean showHeight) {
		float timeTook = (System.currentTimeMillis() - this.startTime) / 1000f;
		String msg = String.format(Locale.US, "%s, latexViewId: %s, time took: %.3fsec",
				msgPrefix, latexViewId, timeTook);

		if (showHeight)
			msg = String.format(Locale.US, "%s, latexHeight: %.2fdp", msg, latexHeightDp);

		Log.d(TAG, msg);
	}

    /**
     * The plain WebView goes back to WRAP_CONTENT, and the view ends in LATEX_ERROR because error
     * is now set.
     */
    @Override
    public void onFailure(MicroServiceManager microServiceManager, Error error) {
        Log.d(TAG, "LatexView.microServiceDidReceiveError(), error: " + error.getMessage());
        this.error = error;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.START);
        plainWebView.setLayoutParams(layoutParams);
        onRenderFinished();
    }

    // called when the micro service has loaded the latex processor
    @Override
    public void onReady(MicroServiceManager microServiceManager) {
        onProcessorLoaded();
    }

    // called by the LatexWebView when the latex processor has been loaded
    @Override
	public void onLoad(LatexWebView webView) {
		onProcessorLoaded();
	}

	@Override
	public void onLatexRendered(LatexWebView webView, Error error) {
		this.error = error;
        this.resizeToLatexHeight();
		
		this.onRenderFinished();
	}

	// called by the LatexWebView when an action uri was requested
    @Override
    public void onAction(LatexWebView webView, final String action) {
        notifyAction(action);
    }

    /**
     * Sets the size used by the pending render, which is replayed with this.fontSize.
     */
    public void loadLatexWithFontSize(String latex, float fontSize) throws Exception{
        this.fontSize = fontSize;
        this.loadLatex(latex);
    }

    public void loadLatex(String latex) throws Exception {
        if (latex == null)
            throw new Exception(
                    "called LatexView.loadLatexProcessorAndRenderLatex(latex) with null latex");
        this.latex = latex;
        loadAndRenderLatex();
    }

    public void renderLatex(String latex) throws Exception {
        this.renderLatex(latex, this.fontSize);
    }

    public boolean isPreventVerticalParentScrolling() {
        return preventVerticalParentScrolling;
    }

    /**
     * Render the Latex string inline with a rendered external text
     *
     * @param latex - Text with inline latex to be rendered
     * @param maxWidth - The maximum text width allowed
     * @throws Exception If LatexProcessor is not yet loaded
     */
    public void renderTextWithInlineLatex(String latex, float maxWidth) throws Exception {

        // Same precondition and resets as renderLatex, but in inline mode. The micro service path
        // receives only the text, not maxWidth.
        if (this.state.compareTo(State.LOADED) < 0)
            throw new Exception("called LatexView.renderTextWithInlineLatex():" +
                    " before latex processor has been loaded");

        Log.d(TAG, String.format(Locale.US, "LatexWebView.renderTextWithInlineLatex():" +
                " latexViewId: %d, text: %s, maxWidth: %f", latexViewId, latex, maxWidth));
        this.state = State.LATEX_RENDERING;
        this.latex = latex;
        this.maxWidth = maxWidth;
        this.inlineMode = true;
        this.error = null;
        this.startTime = System.currentTimeMillis();
        this.latexWidthDp = 0f;
        this.latexHeightDp = 0f;

        if (this.processorType.hasType())
            webView.renderTextWithInlineLatex(latex, maxWidth);
        else if (this.processorType.isLiquidCore())
            microServiceManager.renderText(latex, this);
    }

    /**
     * Asset requests are matched by the base URL; the part after the last slash becomes the asset
     * name, e.g. ".../src/fonts/a.woff" gives "a.woff". A URL ending in "/" yields an empty name,
     * which is consumed but not reported.
     */
    private boolean handleUri(Uri uri) {
        if (uri != null && !TextUtils.isEmpty(uri.toString())
                && uri.toString().contains(LatexViewConstants.ASSET_BASE_URL)) {
            String assetName = uri.toString().substring(
                    uri.toString().lastIndexOf("/") + 1);
            if (!TextUtils.isEmpty(assetName)) {
                notifyAssetLoaded(assetName);
            }
            return true;
        }

        // Action links are consumed even without an action parameter. With ?action=tap the
        // listener gets "tap".
        if (uri != null && LatexViewConstants.HOST.equals(uri.getHost())) {
            // Only notify if we have an action, otherwise ignore
            String action = uri
                    .getQueryParameter(LatexViewConstants.ACTION_PARAM);
            if (action != null) {
                notifyAction(action);
            }
            return true;
        }
        return false;
    }

    private void notifyAssetLoaded(final String assetName) {
        if (this.listener != null)
            this.listener.onLatexViewAssetLoaded(assetName);
    }

    private void notifyAction(final String action) {
        if (this.listener != null)
            this.listener.onLatexViewAction(this, action);
    }

    /**
     * Block mode gets an exact pixel height from the reported size, with no extra padding, while
     * inline mode wraps its content. The base URL lets relative asset references in the HTML
     * resolve. onPageFinished then calls onRenderFinished, and the timer is reset to measure that
     * page load.
     */
    @Override
    public void onSuccess(MicroServiceManager microServiceManager, String html, String baseUrl, float sizeWidth,
                          float sizeHeight) {
		this.latexWidthDp = sizeWidth;
		this.latexHeightDp = sizeHeight;
		logTiming("LatexView.microServiceDidRenderLatex()", true);
        FrameLayout.LayoutParams layoutParams;
        if (inlineMode)
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START);
        else {
            int latexHeightInPixels = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, latexHeightDp, getResources()
                            .getDisplayMetrics());
            layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, latexHeightInPixels,
                    Gravity.START);
        }
        this.startTime = System.currentTimeMillis();
        plainWebView.setLayoutParams(layoutParams);
        plainWebView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
    }

}
