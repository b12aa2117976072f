/*
 * Hosts one web page, described by NavigateOptions taken from the fragment arguments, inside a
 * container that switches between the web view, a snapshot image, a progress view and two error
 * views, with DisplayState recording which one is shown. onAttach takes the navigator from the
 * host activity, onCreate injects fields and reads the options, and onCreateView builds the
 * lifecycle dispatcher and layout and then creates or attaches the web view. Later lifecycle
 * callbacks go through dispatchLifecycle, which passes the state to an active navigation
 * transition if there is one, and then to menuHandler. Events reach the page as javascript: URLs
 * that call MobileApi.Events.fireEvent with a JSON wrapper.
 */
package com.pelnenix.sdk.kermit;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.TaskStackBuilder;

import app.analytics.ConfigManager;

import com.pelnenix.sdk.foundations.EventBusHolder;
import com.pelnenix.sdk.kermit.inject.KermitInjectorProvider;
import com.pelnenix.sdk.kermit.navigation2.NavigationTransition;
import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.utils.UIUtils;
import com.pelnenix.sdk.views.PelnenixFrameLayout;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileApiFragment extends EventBusHolder implements View.OnTouchListener, KermitWebView2.KermitWebViewHolder {
	/**
	 * The fragment argument holding the navigate options.
	 */
	private static final String ARG_OPTIONS = "mobile_api_key_options";

	/**
	 * One lazily created MATCH_PARENT params object, shared by every instance of this fragment and
	 * every view these methods add to a container.
	 */
	private static LinearLayout.LayoutParams sharedLayoutParams = null;

	private NavigateHost hostActivity;
	private KermitActivityDelegate navigator;
	private KermitLifecycleDispatcher menuHandler;

	@Inject KermitAnalyticsReporter analyticsReporter;
	@Inject ConfigManager configManager;
    @Inject @Named("main_activity_task_builder")
    Provider<TaskStackBuilder> taskStackBuilder;

	protected enum DisplayState {
		NONE, WEB, IMAGE, PROGRESS, ERROR
	};

	/**
	 * Each show method returns early when this already holds its target state, so repeat calls do
	 * not add a view twice.
	 */
	private DisplayState state = DisplayState.NONE;

	private PelnenixFrameLayout container = null;
	private RelativeLayout progressView = null;
	private ImageView imageView = null;
	private View generalErrorView = null;
	private View networkErrorView = null;

	private KermitWebView2 webView = null;

	private NavigateOptions options = null;
	/**
	 * When set, or when options.isSimulated is set, setupWebView uses the web view handed in
	 * through setWebView rather than creating one.
	 */
	private boolean simulated = false;


	private static LinearLayout.LayoutParams sharedLayoutParams() {

		if (sharedLayoutParams == null) {
			sharedLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		}
		return sharedLayoutParams;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The cast throws ClassCastException if the host activity does not implement NavigateHost.
		hostActivity = (NavigateHost)activity;
		navigator = hostActivity.getNavigator();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        // Injection runs before the superclass onCreate, so injected fields are already filled
        // when it runs.
        KermitInjectorProvider.INSTANCE.inject(this);

		super.onCreate(savedInstanceState);

		readArguments();

		if (savedInstanceState != null) {
			// The fragment was recreated by the OS; send the user back to the home screen.
			Logger.tag(getDisplayName()).i("fragment was recreated by OS, returning to home screen");
			startMainActivity();
		}
	}

	@Override
	public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {

		return super.onCreateAnimator(transit, enter, nextAnim);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		Logger.tag(getDisplayName()).d("[%s]", getNavigationId());
		super.onCreateOptionsMenu(menu, inflater);
		// menuHandler is created in onCreateView, and setHasOptionsMenu is only called there, so
		// this callback follows it.
		menuHandler.dispatchCreateOptionsMenu(menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup parent, Bundle savedInstanceState) {
		Logger.tag(getDisplayName()).d("[%s][%s]", getNavigationId(), getUrl());
		// menuHandler exists only from here on. The menu and lifecycle callbacks that use it need
		// onCreateView to have run, and navigator must already be set by onAttach.
		menuHandler = new KermitLifecycleDispatcher(options, navigator.getNavigationPages());

		PelnenixFrameLayout layout = createLayout(inflater, parent);

		// Enables the onCreateOptionsMenu and onOptionsItemSelected callbacks, which both rely on
		// menuHandler.
		setHasOptionsMenu(true);

		return layout;
	}

	@Override
	public void onDestroy() {
		Logger.tag(getDisplayName()).d("[%s][%s]", getNavigationId(), getUrl());
		super.onDestroy();
		// A null web view means setupWebView gave up on a missing simulated web view, or
		// destroyWebView already ran, so no lifecycle or menu dispatch happens.
		if (webView == null) {
			return;
		}

		// With no active transition this destroys the web view, which also nulls the field.
		dispatchLifecycle(NavigationTransition.LifecycleState.DESTROYED);

		menuHandler.dispatchOnDestroy();
	}

	@Override
	public void onDestroyView() {
		Logger.tag(getDisplayName()).d("[%s]", getNavigationId());
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		hostActivity = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// menuHandler gets the item first; the superclass sees it only if the handler returns
		// false.
		return menuHandler.dispatchOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		Logger.tag(getDisplayName()).d("[%s][%s]", getNavigationId(), getUrl());
		super.onPause();
		if (webView == null) {
			return;
		}

		dispatchLifecycle(NavigationTransition.LifecycleState.PAUSED);

		// The "paused" page event, sent when no transition is active, is issued before the web
		// view itself pauses.
		webView.onPause();

		menuHandler.dispatchOnPause();
	}

	@Override
	public void onResume() {
		Logger.tag(getDisplayName()).d("[%s]", getNavigationId());
		super.onResume();
		if (webView == null) {
			return;
		}

		dispatchLifecycle(NavigationTransition.LifecycleState.RESUMED);

		webView.onResume();

		menuHandler.dispatchOnResume();
	}

	@Override
	public void onStart() {
		super.onStart();

		// STARTED has no branch in dispatchLifecycle when no transition is active, so only an
		// active transition reacts to it.
		dispatchLifecycle(NavigationTransition.LifecycleState.STARTED);

		menuHandler.dispatchOnStart();
	}

	@Override
	public void onStop() {
		Logger.tag(getDisplayName()).d("[%s][%s]", getNavigationId(), getUrl());
		super.onStop();
		if (webView == null) {
			return;
		}

		dispatchLifecycle(NavigationTransition.LifecycleState.STOPPED);

		menuHandler.dispatchOnStop();
	}

	/**
	 * Returning true consumes the touch, so touches on other views, or while a snapshot, progress
	 * or error view is shown, are swallowed. On ACTION_UP an unfocused web view takes focus and
	 * gets performClick. Returning false lets the web view handle the event as usual.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (webView != v || !isWebShown()) {
			return true;
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (v.hasFocus()) {
				return false;
			} else {
				v.requestFocus();
				v.performClick();
				return false;
			}
		}
		return false;
	}

	/**
	 * Exposed to the page as "AndroidBridge" by attachWebView, and removed again by detachWebView;
	 * callback only logs the action under the fragment's display name.
	 */
	private static class JsBridge {
        private final String tag;

        public JsBridge(String tag){
            this.tag = tag;
        }

		@JavascriptInterface
		public void callback(String action, String data) {
			Logger.tag(tag).d("action (%s)", action);
		}
	}

	private void readArguments() {
		Bundle arguments = getArguments();
		// The arguments come from newInstance; the class loader must be set before getParcelable
		// can rebuild the NavigateOptions.
		arguments.setClassLoader(NavigateOptions.class.getClassLoader());
		options = arguments.getParcelable(ARG_OPTIONS);
	}


    /**
     * In the simulated case the web view must come from setWebView, and a missing one leaves
     * nothing attached. Otherwise a new web view is created only when none is set yet. Either way
     * attachWebView then adds it to the container and sets state WEB, which needs container from
     * createLayout.
     */
    private void setupWebView() {
		Logger.tag(getDisplayName()).d(options.toString());
        if (options.isSimulated || simulated) {
            // a simulated web view must already have been handed to the fragment
            if (webView == null) {
				Logger.tag(getDisplayName()).e("simulated web view not initialized");
                return;
            }
            Logger.tag(getDisplayName()).d("[%s] - Use Simulated", options.url);
        } else if (webView == null) {
			Logger.tag("Kermit").d("[%s] - Create new WebView", options.url);
            webView = new KermitWebView2(getActivity(), container, this.navigator);
			webView.setKermitWebViewHolder((this));
        }
        attachWebView();
    }

	private void startMainActivity() {
        // A builder is taken from the provider on each call, and its stack of activities is
        // started.
        taskStackBuilder.get().startActivities();
	}

	/**
	 * Removes the error and progress views but not the web view, so the image is added as a later
	 * child of the container.
	 */
	private void showImage() {
		Logger.tag(getDisplayName()).d("[%s][%s]", getNavigationId(), getUrl());
		if (state == DisplayState.IMAGE) {
			return;
		}

		container.removeView(generalErrorView);
		container.removeView(networkErrorView);
		container.removeView(progressView);
		// ViewGroup.removeView does nothing for a view that is not a child, so the removals above
		// are safe to run in any state.
		container.addView(imageView, sharedLayoutParams());

		state = DisplayState.IMAGE;
	}

	/**
	 * The options travel in the arguments Bundle, so readArguments in onCreate finds them again
	 * when the fragment is recreated.
	 */
	public static MobileApiFragment newInstance(NavigateOptions options) {
		MobileApiFragment fragment = new MobileApiFragment();

		Bundle args = new Bundle();
		args.putParcelable(ARG_OPTIONS, options);

		fragment.setArguments(args);

		return fragment;
	}

	public void showGeneralError() {
		Logger.tag(getDisplayName()).d("[%s][%s]", getNavigationId(), getUrl());
		// Both error views share the ERROR state, so once either is shown the other call returns
		// without switching.
		if (state == DisplayState.ERROR) {
			return;
		}

		container.removeView(imageView);
		container.removeView(progressView);
		container.addView(generalErrorView, sharedLayoutParams());

		// Sets the title to the general error text and the menu to empty strings with icon id 0.
		updateNavigation(getString(R.string.error_general_message), "", "", 0);

		state = DisplayState.ERROR;

		hostActivity.showError();
	}


	public void showNetworkError() {
		Logger.tag(getDisplayName()).d("[%s][%s]", getNavigationId(), getUrl());
		if (state == DisplayState.ERROR) {
			return;
		}

		container.removeView(imageView);
		container.removeView(progressView);
		container.addView(networkErrorView, sharedLayoutParams());

		updateNavigation(getString(R.string.error_general_message), "", "", 0);

		state = DisplayState.ERROR;
	}

	public void showProgress() {
		Logger.tag(getDisplayName()).d("[%s][%s]", getNavigationId(), getUrl());
		if (state == DisplayState.PROGRESS) {
			return;
		}

		container.removeView(generalErrorView);
		container.removeView(networkErrorView);
		container.removeView(imageView);

		container.addView(progressView, sharedLayoutParams());

		updateNavigation(getString(R.string.loading), "", "", 0);

		state = DisplayState.PROGRESS;
	}

	public void showWeb() {
		Logger.tag(getDisplayName()).d("[%s][%s]", getNavigationId(), getUrl());
		// Runs before the state check, so the title and right button are reapplied from options
		// even when the web view is already showing.
		updateNavigation(options.title, options.rightButtonTitle, options.rightButtonEventName, options.rightButtonIcon);
		if (state == DisplayState.WEB) {
			return;
		}

		// Only the overlays are removed; the web view stays in the container from attachWebView.
		container.removeView(generalErrorView);
		container.removeView(networkErrorView);
		container.removeView(imageView);
		container.removeView(progressView);

		state = DisplayState.WEB;
		hostActivity.onClose();
	}

	/**
	 * The snapshot is taken only while the live page is showing; it then replaces the page on
	 * screen and moves the state to IMAGE before the flag is stored.
	 */
	public void simulate(boolean simulated) {
        Logger.tag(getDisplayName()).d("starting simulated [%b]-[%s][%s]", simulated, getNavigationId(), getUrl());
		if (isWebShown()){
			Bitmap bitmap = captureBitmap(webView);
			if (bitmap != null) {
				showSnapshot(bitmap);
			}
		}

		setSimulated(simulated);
	}

    private Bitmap captureBitmap(View webView) {
        webView.setDrawingCacheEnabled(true);

        Bitmap b1 = webView.getDrawingCache();
        if (b1 == null) {
            return null;
        }
        // Copies the drawing cache, so the returned bitmap stays valid after the cache is disabled
        // on the next line.
        Bitmap outBitmap = Bitmap.createBitmap(b1);
        webView.setDrawingCacheEnabled(false);
        return outBitmap;
    }

    public boolean isSimulated() {
		return simulated;
	}

	public boolean isWebShown() {
		return (state == DisplayState.WEB);
	}

	public void setSimulated(boolean simulated) {
		this.simulated = simulated;
	}

	public void fireEvent(String eventName) {
		dispatchEvent(eventName, null);
	}

    /**
     * Sends the name inside the wrapper instead of as the event: fireEventWithData("refresh",
     * null) fires event "message" with messageName "refresh", plus pageName and an empty params
     * object.
     */
    public void fireEventWithoutData(String eventName) {
        fireEventWithData(eventName, null);
    }

    public void fireEventWithData(String eventName, JSONObject data) {
        JSONObject wrapper = new JSONObject();
        try {
            wrapper.put("messageName", eventName);
        } catch (JSONException e) {
        }

        evaluateEvent("message", data, wrapper);
    }

	public void fireEventName(String eventName) {
		fireEvent(eventName);
	}

	public void showSnapshot(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
		showImage();
	}

	/**
	 * Stores the title in options, so showWeb reapplies it when the page is shown again.
	 */
	public void setPageUrl(String title) {
		options.title = title;
		if (navigator != null) {
            navigator.setTitle(title);
		}
	}

	/**
	 * The web view must have no parent here, since ViewGroup.addView throws IllegalStateException
	 * for a view already attached elsewhere; detachWebView undoes each step.
	 */
	public void attachWebView() {
		Logger.tag(getDisplayName()).d("[%s][%s]", getNavigationId(), getUrl());
		webView.setKermitWebViewHolder(this);
		webView.setOnTouchListener(this);
		webView.addJavascriptInterface(new JsBridge(getDisplayName()), "AndroidBridge");
		webView.requestFocus(View.FOCUS_DOWN);
		container.addView(webView, sharedLayoutParams());
		state = DisplayState.WEB;
	}

	public void destroyWebView() {
		if (webView != null) {
			Logger.tag(getDisplayName()).d("[%s][%s]", getNavigationId(), getUrl());
			// The web view is released first, destroyed only on KitKat and later, and the field is
			// nulled so later lifecycle callbacks return early.
			webView.releaseWebView();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				webView.destroy();
			}
			webView = null;
		}
		else{
			Logger.tag(getDisplayName()).e(null);
		}
	}

	@Override
    public String getDisplayName() {
		// Builds the log and bridge tag: createdAt "42" with an empty nativePageName and title
		// "Cart" gives "Kermit_42_Cart"; nativePageName, when set, wins over title.
		StringBuilder builder = new StringBuilder("Kermit");
                       builder.append("_").append(getNavigationId());
        if (!TextUtils.isEmpty(options.nativePageName)) {
            builder.append("_").append(options.nativePageName);
        } else if (!TextUtils.isEmpty(options.title)){
            builder.append("_").append(options.title);
        }
        return builder.toString();
	}

    @Override
    public String getNavigateOptionsUrl() {
        return options.url;
    }

    @Override
    public void setNavigateOptionsUrl(String url) { options.url = url;}

    @Override
    public void onRedirectToLoginPage() {
        // the login page is a dead end inside native pages, so return to the home screen
        Logger.tag(getDisplayName()).e("url [%s] was redirected to Pelnenix's login page. showing error dialog", options.url);
        // Both redirect handlers report the URL to analytics and then start the main activity
        // stack.
        analyticsReporter.onRedirectToLoginPage(options.url);
        startMainActivity();
    }

    @Override
	public void onRedirectToHomePage() {
        Logger.tag(getDisplayName()).e("url [%s] was redirected to Pelnenix's home page. returning to native home screen", options.url);
        analyticsReporter.onRedirectToHomePage(options.url);
        startMainActivity();
    }

	public void detachWebView() {
		Logger.tag(getDisplayName()).d("[%s][%s]", getNavigationId(), getUrl());
		if (webView != null) {
			webView.setKermitWebViewHolder(null);
			webView.setOnTouchListener(null);
			webView.removeJavascriptInterface("AndroidBridge");
			container.removeView(webView);
			// The webView reference is kept, so attachWebView can add the same web view again
			// later.
			state = DisplayState.NONE;
		}
	}

    public String getNavigationId() {
        // The navigation id is the options' createdAt value.
        return options.createdAt;
    }

	public String getUrl() {
		return getNavigateOptionsUrl();
	}


	public KermitWebView2 getWebView() {
		return webView;
	}

	public KermitWebView.LoadState getWebViewState() {
		if (webView != null)
			return webView.getState();

		// Without a web view, reports NOT_INITIATED.
		return KermitWebView.LoadState.NOT_INITIATED;
	}

	public void closeWithError() {
		// Both close methods mark the web view CLOSED and then show an error: closeWithError shows
		// the general error and closeAfterError the network error. Both need a non-null webView.
		webView.setState(KermitWebView.LoadState.CLOSED);
		showGeneralError();
	}

	public void closeAfterError() {
		webView.setState(KermitWebView.LoadState.CLOSED);
		showNetworkError();
	}

	public boolean isAutoSimulated() {
		return options.isSimulated;
	}

	public boolean isCustomViewShowing() {
		return webView == null ? false : webView.isCustomViewShowing();
	}

	public void loadPage() {
		Logger.tag(getDisplayName()).d("[%s][%s]", getNavigationId(), getUrl());
		webView.applyOptions(options);
		webView.setState(KermitWebView.LoadState.LOADING);
	}

	public boolean dismissFullscreen() {
		return webView.dismissFullscreen();
	}

	public void notifyMenuDestroyed() {
		menuHandler.dispatchOnStop();
	}

	public void fireBeforeHide() {
		fireEvent("beforeHide");
	}

	public void fireBeforeShow() {
		fireEvent("beforeShow");
	}

	public void fireDestroy() {
		fireEvent("destroy");
	}

	public void fireHide() {
		fireEvent("hide");
	}

	public void firePaused() {
		fireEvent("paused");
	}

	public void fireResumed() {
		fireEvent("resumed");
	}

	public void fireShow() {
		fireEvent("show");
	}

	@Override
	public String toString() {
		// Before readArguments has run this returns an empty string.
		return options == null ? "" : options.url;
	}

    public void dispatchEvent(String eventName, JSONObject params) {
        evaluateEvent(eventName, params, null);
    }

    /**
     * Null params and wrapper become empty objects. pageName and params are always put, replacing
     * keys of the same name in a passed wrapper. For dispatchEvent("show", null) on url "home" the
     * loaded URL is javascript:MobileApi.Events.fireEvent('show',
     * {"pageName":"home","params":{}});.
     */
    private void evaluateEvent(String eventName, JSONObject params, JSONObject wrapper) {

        if (params == null) {
            params = new JSONObject();
        }

        if (wrapper == null) {
            wrapper = new JSONObject();
        }

        try {
            wrapper.put("pageName", getUrl());
            wrapper.put("params", params);
        } catch (JSONException e) {
        }

        String evalString = String.format("javascript:MobileApi.Events.fireEvent('%s', %s);", eventName, wrapper);

        Logger.tag(getDisplayName()).d("[%s][%s]", evalString, getUrl());
        webView.loadUrl(evalString);
    }


    /**
     * Used to hand in a simulated web view before onCreateView, so that setupWebView attaches it.
     */
    public void setWebView(KermitWebView2 webView) {
		this.webView = webView;
	}

	/**
	 * Stores the button in options, so showWeb reapplies it when the page is shown again.
	 */
	public void setNavigationDetails(String title, String action, int iconId) {
		options.rightButtonTitle = title;
		options.rightButtonEventName = action;
		options.rightButtonIcon = iconId;
		if (navigator != null) {
            navigator.setMenu(title, action, iconId);
		}
	}

    public void updateState(KermitWebView.LoadState loadError) {
		if (webView != null) {
			webView.setState(loadError);
		}
	}

	/**
	 * With an active transition, the transition alone receives the state. Without one, DESTROYED
	 * destroys the web view, while PAUSED and RESUMED fire the matching page events.
	 */
	private void dispatchLifecycle(NavigationTransition.LifecycleState state) {
		// navigator is only set once the fragment is attached.
		if (navigator == null) {
			return;
		}

		NavigationTransition activeTransition = navigator.getActiveTransition();
		if (activeTransition == null) {
			if (state == NavigationTransition.LifecycleState.DESTROYED) {
				destroyWebView();
			} else if (state == NavigationTransition.LifecycleState.PAUSED) {
				firePaused();
			} else if (state == NavigationTransition.LifecycleState.RESUMED) {
				fireResumed();
			}
		} else {
			activeTransition.onFragmentStateChanged(this, state);
		}
	}

	private void updateNavigation(String title, String action, String iconName, int iconId) {
		// Skipped until onAttach has set navigator.
		if (navigator != null) {
            navigator.setTitle(title);
            navigator.setMenu(action, iconName, iconId);
		}
	}

	/**
	 * Views are inflated with the parent only for layout params (attachToRoot false). container
	 * must be set before setupWebView, which builds and adds the web view into it.
	 */
	private PelnenixFrameLayout createLayout(LayoutInflater inflater, final ViewGroup parent) {
		container 		= (PelnenixFrameLayout)inflater.inflate(R.layout.mobile_api_fragment, parent, false);
		progressView	= (RelativeLayout)inflater.inflate(R.layout.searching_progress, parent, false);
		imageView 		= new ImageView(getActivity());
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		generalErrorView = UIUtils.getGeneralErrorView(getActivity());
		generalErrorView.setBackgroundResource(R.drawable.main_bg);
		networkErrorView = UIUtils.getNetworkErrorView(getActivity());
		networkErrorView.setBackgroundResource(R.drawable.main_bg);

		setupWebView();

		return container;
	}
}
