/*
 * Shows a full-screen web page whose address comes from the launching intent, optionally with a
 * dismiss button, and decides where tapped links open by matching them against two scheme lists
 * passed in the same extras. onCreate calls readArgs, which must succeed before buildUI inflates
 * the layout and loads the page, because buildUI reads contentUrl and canDismiss. The
 * WebViewClient swaps the progress indicator for the page when loading finishes. On a main-frame
 * error it either closes the activity or replaces the container's content with a network-error
 * view. Link handling checks the internal list first and only then the external one.
 */
package com.pelnenix.sdk.promo

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.pelnenix.sdk.R
import com.pelnenix.sdk.log.Logger
import com.pelnenix.sdk.utils.UIUtils

import kotlinx.android.synthetic.main.kill_switch.*

class KillSwitchActivity : AppCompatActivity() {

    // Keys of the intent extras that readArgs reads.
    companion object {
        const val EXTRA_URL = "kill_switch_url"
        const val showDismissKey = "show_dismiss"
        const val internalSchemesKey = "internal_allowed_schemes"
        const val externalSchemesKey = "external_allowed_schemes"
    }

    private var canDismiss: Boolean = false

    // Starts empty, but readArgs replaces it with the list from the extras, which is null when the
    // key is absent; both scheme helpers treat null as no match.
    private var internalAllowedSchemes: ArrayList<String>? = arrayListOf()

    private var externalAllowedSchemes: ArrayList<String>? = arrayListOf()

    private lateinit var errorView: View

    private lateinit var contentUrl: String

    object KillSwitchSingleton {
        var isEnabled: Boolean = false
    }

    private fun onDismiss() {
        finish()
    }

    private fun setupDismissButton() {

        // canDismiss is set by readArgs, so this must run after onCreate has read the extras.
        if (canDismiss) {
            dismissImageView.visibility = View.VISIBLE

            dismissImageView.setOnClickListener {
                onDismiss()
            }
        } else {
            dismissImageView.visibility = View.GONE
        }
    }

    // Clears the container, adds the error view at full size, then adds the dismiss button back
    // hidden, so a user who cannot dismiss sees only the error.
    private fun showErrorView() {
        killSwitchContainer.removeAllViews()

        val params = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        killSwitchContainer.addView(errorView, params)
        errorView.visibility = View.VISIBLE
        killSwitchContainer.addView(dismissImageView)
        dismissImageView.visibility = View.GONE
    }

    private fun buildUI() {
        // The layout must be set before the synthetic view properties such as dismissImageView,
        // progress and webViewContainer are used.
        setContentView(R.layout.kill_switch)

        errorView = UIUtils.getNetworkErrorView(this)
        errorView.setBackgroundColor(Color.WHITE)
        errorView.visibility = View.GONE

        setupDismissButton()

        progress.visibility = View.VISIBLE

        webViewContainer.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Logger.i("KillSwitchActivity onPageFinished url=$url")
                webViewContainer.visibility = View.VISIBLE
                progress.visibility = View.GONE
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                Logger.e("KillSwitchActivity onReceivedError error=$error.toString()" +
                        " user can dismiss = $canDismiss" +
                        " url=${request?.url}")

                // Errors from subresources such as images are only logged; a null request does not
                // return here and is handled like a main-frame failure.
                if (request?.isForMainFrame == false) return

                // Dismissible screens close on failure instead of showing the error view.
                if (canDismiss) {
                    finish()
                } else {
                    showErrorView()
                }
            }

            @Suppress("OverridingDeprecatedMember")
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A null request gives the string "null", which matches only a scheme that is a
                // substring of it.
                val url = request?.url.toString()
                
                // Returns true, so the WebView skips the URL, only when no internal scheme matches
                // and an external one does, which also launches it; e.g. with internal ["https"]
                // and external ["tel"], "tel:123" opens outside while an https link loads here.
                return !shouldOpenUrlInApp(url, internalAllowedSchemes) &&
                        shouldOpenOutOfApp(url, externalAllowedSchemes, view)
            }
        }

        webViewContainer.settings.apply {
            javaScriptEnabled = true
            @Suppress("DEPRECATION")
            setAppCacheEnabled(true)
            // LOAD_NO_CACHE makes each load ignore cached content.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        webViewContainer.loadUrl(contentUrl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        // A missing bundle or an empty URL finishes the activity before any UI is built, so
        // buildUI never reads an uninitialized contentUrl.
        if (!readArgs(extras)) {
            Logger.e("KillSwitchActivity empty intent extras")
            finish()
            return
        }
        buildUI()
    }

    private fun readArgs(extras: Bundle?): Boolean {
        if (extras != null) {
            contentUrl = extras.getString(EXTRA_URL, "")
            canDismiss = extras.getBoolean(showDismissKey, false)
            internalAllowedSchemes = extras.getStringArrayList(internalSchemesKey)
            externalAllowedSchemes = extras.getStringArrayList(externalSchemesKey)

            // getString with a default gives "" when the key is absent, so this one check covers
            // both an absent and an empty URL.
            return !TextUtils.isEmpty(contentUrl)
        }
        return false
    }

    /**
     * Check if [url] should open inside the [KillSwitchActivity] based on given [internalSchemes].
     *
     * @param url The URL to check.
     * @param internalSchemes The list of schemes that should be opened in the activity.
     *
     * @return Boolean - True if [url] matches a given scheme in [internalSchemes].
     */
    private fun shouldOpenUrlInApp(url: String, internalSchemes: ArrayList<String>?): Boolean {
        // Matching uses contains rather than a prefix check, so a scheme anywhere in the URL
        // counts.
        internalSchemes?.forEach { scheme ->
            if (url.contains(scheme)) return true
        }
        return false
    }

    /**
     * Open [url] out-of-app if it matches one of the schemes defined in [externalSchemes].
     *
     * @param url The URL to open.
     * @param externalSchemes The list of schemes that should be opened out-of-app.
     *
     * @return Boolean - True if [url] matches a given scheme in [externalSchemes].
     */
    private fun shouldOpenOutOfApp(url: String, externalSchemes: ArrayList<String>?, view: WebView?): Boolean {
        externalSchemes.let { checkedExternalSchemes ->
            checkedExternalSchemes?.forEach { scheme ->
                if (url.contains(scheme)) {
                    // ACTION_VIEW hands the URL to whichever installed app handles it.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)

                    try {
                        view?.context?.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Logger.e("KillSwitchActivity no activity found for url=$url")
                    }

                    // Returns true even when no app was found, so the WebView still does not load
                    // the URL.
                    return true
                }
            }
        }

        return false
    }
}
