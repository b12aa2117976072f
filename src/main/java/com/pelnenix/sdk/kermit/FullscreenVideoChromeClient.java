/*
 * Shows a web page's fullscreen video by placing the custom view the web engine supplies over the
 * root view group and hiding the web view, then undoes this on exit. onShowCustomView stores the
 * FrameLayout container and its callback, sets inFullscreen and, when the first child is a
 * VideoView, registers this object as its completion and error listener. onHideCustomView removes
 * the container, shows the web view again, notifies the callback and clears the stored state. The
 * shared inFullscreen flag makes a hide without a prior show do nothing. The delegate hears each
 * change through setFullscreen, and page console messages are logged under the web view's display
 * name.
 */
package com.pelnenix.sdk.kermit;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.pelnenix.sdk.log.Logger;

import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class FullscreenVideoChromeClient extends SystemWebChromeClient implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {

	private KermitWebView2 	webView;
	private KermitActivityDelegate  				listener;
	private WebChromeClient.CustomViewCallback 	customViewCallback;
	
	private ViewGroup 		rootView;
	private FrameLayout 		fullscreenContainer;
	/**
	 * True from a successful onShowCustomView until the next onHideCustomView; fullscreenContainer
	 * and customViewCallback are only meaningful while it is set.
	 */
	private boolean 			inFullscreen;
	
	public FullscreenVideoChromeClient(KermitWebView2 webView, ViewGroup root, KermitActivityDelegate listener, SystemWebViewEngine parentEngine) 
	{
	    super(parentEngine);
		this.rootView       = root;
		this.webView        = webView;
		this.listener       = listener;
		this.inFullscreen 	= false;
	}
	
	public boolean isFullscreen()
	{
		return inFullscreen;
	}
	
	/**
	 * Closes fullscreen mode if it is showing.
	 * @return true if fullscreen mode was closed
	 */
	public boolean dismissFullscreen() {
		if (inFullscreen) 
		{
			// Runs the same teardown the web engine triggers, so the container, visibility and
			// delegate stay in step either way.
			onHideCustomView();
			return true;
		}
		
		return false;
	}

	@Override
	public View getVideoLoadingProgressView() 
	{
		return super.getVideoLoadingProgressView();
	}

	@Override
	public void onCompletion(MediaPlayer mp){
		// Fires only for a VideoView hooked in onShowCustomView, so reaching the end of the video
		// leaves fullscreen.
		onHideCustomView();
	}
	
	@Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage == null) {
            // A null message is reported as handled without logging or reaching the superclass.
            return true;
        }
        Logger.tag(webView.getDisplayName())
                .i("%s[%d, %s]", consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
        return super.onConsoleMessage(consoleMessage);
    }
	
	@Override
	public boolean onError(MediaPlayer mp, int arg1, int arg2) {
		Logger.d("what [%d], extra [%d]", arg1, arg2);		
		// Returning false leaves the error unhandled, so MediaPlayer goes on to call the
		// completion listener, which is onCompletion here and exits fullscreen.
		return false;
	}
	
	/* Hide a custom view.
	 */		
	@Override
	public void onHideCustomView() 
	{
		if (inFullscreen) 
		{
			// --- process for full screen mode exit ---
			
			// remove full screen.
			rootView.removeView(fullscreenContainer);
			// show html.
			webView.setVisibility(View.VISIBLE);
			
			// chromium callbacks are not notified
			if (customViewCallback != null && !customViewCallback.getClass().getName().contains(".chromium.")) {
				customViewCallback.onCustomViewHidden();
			}
			
			// State is reset before the delegate is told, so a delegate that calls isFullscreen
			// already sees false.
			inFullscreen          = false;
			fullscreenContainer   = null;
			customViewCallback    = null;
			
			// call listener.
			listener.setFullscreen(false);
		}
	}
	
	/** Shows the custom view. */
	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		Logger.d("imritest onshowcustomview2");
		// Any view that is not a FrameLayout is ignored entirely: no state change, the callback is
		// not kept and the delegate is not told.
		if (view instanceof FrameLayout)
		{
			fullscreenContainer   = (FrameLayout)view;			
			View focusedChild     = fullscreenContainer.getChildAt(0);
			
			inFullscreen          = true;
			customViewCallback    = callback;
			
			fullscreenContainer.setBackgroundColor(Color.BLACK);
			// INVISIBLE rather than GONE keeps the web view's place in the layout while the video
			// covers it.
			webView.setVisibility(View.INVISIBLE);
			
			// Add the custom view to its container.
			rootView.addView(fullscreenContainer,  
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			
			// Hook all our event listeners.
			if (focusedChild instanceof VideoView)
			{
				VideoView videoView = (VideoView)focusedChild;
				
				videoView.setOnCompletionListener(this); // this class
				videoView.setOnErrorListener(this); // this class
			}
			// call listener.
			listener.setFullscreen(true);
		}
	}
}
