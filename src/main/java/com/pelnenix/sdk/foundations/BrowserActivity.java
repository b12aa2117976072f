/*
 * Hosts a WebView whose behavior comes from externalActivationParams. PelnenixActivity.onCreate
 * fills those params before onCreate here builds the layout, installs the web and chrome clients,
 * runs the onSetupComplete hook and loads the first URL. loadUrl checks every URL before loading
 * it and finishes the activity when the check fails. Page callbacks from UrlInterceptWebViewClient
 * and progress from the chrome client drive one progress bar, which animates forward and hides at
 * 100. The toolbar title follows the page when dismissOnBackPress is set.
 */
package com.pelnenix.sdk.foundations;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.build.R;
import app.web.share.UrlInterceptWebViewClient;
import app.web.share.WebViewListener;

import com.pelnenix.sdk.foundations.actionbar.ActionBarUtils;
import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.ui.PelnenixToolbar;
import com.pelnenix.sdk.utils.AnimationUtils;

import java.util.List;

/**
 * Web view screen driven by externalActivationParams, which PelnenixActivity.onCreate fills. Only
 * hosts on the configured allow list are loaded.
 */
public abstract class BrowserActivity extends PelnenixActivity implements WebViewListener {

    /**
     * Value at which WebChromeClient progress is complete; reaching it also hides the bar.
     */
    private static final int PROGRESS_MAX = 100;

    protected PelnenixToolbar toolbar;
    protected WebView webView;
    protected ProgressBar progressBar;

    private void initProgressBar() {
        progressBar = (ProgressBar) findViewById(R.id.pelnenix_browser_progressbar);

        // The bar is always looked up, but it is tinted only when keepScreenOn is set, which comes
        // from the showProgressbar extra (default false).
        if (!externalActivationParams.keepScreenOn) {
            return;
        }

        if (progressBar != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // Before Lollipop the drawable is mutated first, so the color filter does not
                // spread to other bars sharing the same drawable state.
                Drawable progressDrawable = progressBar.getProgressDrawable().mutate();
                progressDrawable.setColorFilter(getResources().getColor(R.color.orange_eb7100), PorterDuff.Mode.SRC_IN);
                progressBar.setProgressDrawable(progressDrawable);
            } else {
                progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.orange_eb7100), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    private List<String> getWhitelistedDomains() {
        return foundationConfiguration.getFoundation() == null ? null : foundationConfiguration.getFoundation().getBrowserActivityDomainsWhiteList();
    }


    private void buildUI() {
        setContentView(R.layout.pelnenix_browser_layout);

        toolbar = (PelnenixToolbar) findViewById(R.id.browser_toolbar);
        webView = (WebView) findViewById(R.id.pelnenix_browser);

        initProgressBar();

        // showProgressBar is true when the launch URI carries a supportsLandscape parameter; it
        // lets the screen follow any orientation.
        if (externalActivationParams.showProgressBar) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    private void animateProgress(int value) {
        if (progressBar == null)
            return;

        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", value);
        progressAnimator.setDuration(getResources().getInteger(android.R.integer.config_longAnimTime));
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        // At 100 the hide starts together with the final fill animation, using the shorter
        // animation time.
        if (value == PROGRESS_MAX) {
            AnimationUtils.hideView(progressBar, getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
        progressAnimator.start();
    }

    private boolean isAllowedDomain(String url) {
        final String host = Uri.parse(url).getHost();
        // URIs with no host, such as about:blank or a malformed string, are rejected.
        if (TextUtils.isEmpty(host)) return false;
        List<String> list = getWhitelistedDomains();
        // A missing configuration or an empty list rejects every URL.
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (String domain : list) {
            if (host.equals(domain)) {
                return true;
            }
        }
        return false;
    }

    protected void enableDomStorage() {
        if (webView != null)
            webView.getSettings().setDomStorageEnabled(true);
    }

    protected void setupChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {

            // Each client instance remembers the last reported value, to tell a forward step from
            // a reset when a new page starts.
            int lastProgress = 0;

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Forward progress animates. A lower or equal value, e.g. 10 after a finished page
                // at 100, is set directly so the bar never animates backwards.
                if (lastProgress < progress) {
                    animateProgress(progress);
                } else if (progressBar != null) {
                    progressBar.setProgress(progress);
                }
                lastProgress = progress;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // dismissOnBackPress comes from the showUrlInBar extra and defaults to true.
                boolean shouldSetTitle = externalActivationParams.dismissOnBackPress && !TextUtils.isEmpty(title);
                if (shouldSetTitle) {
                    ActionBarUtils.setToolbarTitle(toolbar, title);
                }
            }

        });
    }

    protected void setupWebViewClient() {
        // JavaScript is on for every page. UrlInterceptWebViewClient receives this activity both
        // as context and as the WebViewListener for the page callbacks below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new UrlInterceptWebViewClient(this, this));
    }

    protected void setupWebView() {
        setupWebViewClient();
        setupChromeClient();
    }

    protected void loadInitialUrl() {
        final String url = externalActivationParams.url;
        // A url query parameter on the launch URI wins; otherwise the launch URI itself is loaded,
        // and with neither, nothing loads.
        if (url != null) {
            loadUrl(url);
            return;
        }

        final Intent intent = getIntent();
        if (intent != null) {
            final Uri uri = intent.getData();
            if (uri != null)
                loadUrl(uri.toString());
        }
    }

    @Override
    public void onUrlHandled(UrlScheme scheme, Destination destination, String url) {
    }

    @Override
    public void onPageStarted(WebView webview, String url) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            // Visibility and alpha are both restored, so a bar hidden after an earlier page shows
            // again.
            progressBar.setAlpha(1.0F);
        }
    }

    protected void loadUrl(String url) {
        // The check runs on every call, not only on the first load, so subclasses loading other
        // pages go through the same domain check.
        if (!isAllowedDomain(url)) {
            Logger.e("BrowserActivity - Invalid domain: " + url);
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    /**
     * Steps back through the web history while that is allowed and possible,
     * otherwise finishes the activity.
     */
    @Override
    public void onBackPressed() {
        // isModal is true only when the launch URI had showwebcontrols=1.
        if (externalActivationParams.isModal && webView.canGoBack()) {
            webView.goBack();
        } else finish();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before setupWebView touches webView. The clients are installed
        // before the first load so its callbacks reach them.
        buildUI();
        setupWebView();
        onSetupComplete();
        loadInitialUrl();
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        animateProgress(PROGRESS_MAX);
        // Uses the same showUrlInBar-driven flag as onReceivedTitle; the final document title
        // overrides any title set earlier.
        if (!externalActivationParams.dismissOnBackPress) {
            return;
        }
        String title = webview.getTitle();
        if (title != null) {
            ActionBarUtils.setToolbarTitle(toolbar, title);
        }
    }

    @Override
    public void onError(String code, String description) {
    }

    protected void onSetupComplete() {
    }
}
