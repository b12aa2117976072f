/*
 * Starts or restarts a Branch session and, when the referring parameters carry a deep-link path,
 * opens that path in the given activity. The path is appended to the caller's scheme and sent as
 * an ACTION_VIEW intent. Both entry points first call branchNotEnabled and return without doing
 * anything when the configuration flag is off or missing. initBranchSession also sets the
 * marketing cloud visitor ID as Branch request metadata, on a separate thread that is not waited
 * on before initSession runs.
 */
package com.pelnenix.sdk.foundations

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.analytics.ConfigManager
import com.adobe.mobile.Visitor
import com.pelnenix.sdk.log.Logger
import io.branch.referral.Branch

object DeepLinkUtil {
    /**
     * Request-metadata key under which the visitor ID is attached.
     */
    private const val BRANCH_ADOBE_INTEGRATIOM_KEY = "\$marketing_cloud_visitor_id"
    /**
     * Key read from the referring-params JSON; its value is the path appended to deepLinkSchema.
     */
    private const val BRANCH_DEEP_LINK_SCHEME = "\$android_deeplink_path"

    @JvmStatic
    fun initBranchSession(
        foundationConfiguration: ConfigManager?,
        activity: Activity?,
        deepLinkSchema: String
    ) {
        if (branchNotEnabled(foundationConfiguration)) {
            return
        }
        val branch = Branch.getInstance()

        // The visitor ID lookup runs off the calling thread, so the metadata can be set after the
        // session has started initializing.
        Thread {
            val visitorID = Visitor.getMarketingCloudId()
            if (branch != null && activity != null) {
                branch.setRequestMetadata(BRANCH_ADOBE_INTEGRATIOM_KEY, visitorID)
            }

        }.start()

        // Branch init
        branch.initSession(Branch.BranchReferralInitListener { json, error ->
            if (error == null) {
                Logger.i("BRANCH SDK", json.toString())
                // retrieve deeplink keys from 'referringParams'
                val deepLinkPath = json?.optString(BRANCH_DEEP_LINK_SCHEME)
                if (!TextUtils.isEmpty(deepLinkPath)) {
                    val uri = Uri.parse(deepLinkSchema + deepLinkPath)
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = uri
                    // With a null activity the URI is built but nothing is started.
                    activity?.startActivity(intent)
                }

            } else {
                Logger.i("BRANCH SDK", error.message)
            }

        }, activity?.intent?.data, activity)
    }

    @JvmStatic
    fun reInitBranchSession(
        foundationConfiguration: ConfigManager?,
        activity: Activity?,
        deepLinkSchema: String
    ) {
        if (branchNotEnabled(foundationConfiguration)) {
            return
        }
        // Unlike initSession, no intent URI is passed here, only the activity and listener.
        Branch.getInstance().reInitSession(activity, Branch.BranchReferralInitListener { json, error ->
            if (error == null) {
                Logger.i("BRANCH SDK", json.toString())
                // retrieve deeplink keys from 'referringParams' and evaluate the values to determine where to route the user
                val deepLinkPath = json?.optString(BRANCH_DEEP_LINK_SCHEME)
                if (!TextUtils.isEmpty(deepLinkPath)) {
                    val uri = Uri.parse(deepLinkSchema + deepLinkPath)
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = uri
                    activity?.startActivity(intent)
                }

            }
            // report error while init
            else {
                Logger.i("BRANCH SDK", error.message)
            }
        })
    }

    private fun branchNotEnabled(foundationConfiguration: ConfigManager?): Boolean {
        val isBranchEnabled =
            foundationConfiguration?.foundation?.isBranchEnabled

        // A null configuration, null foundation or null flag all count as disabled.
        return !(isBranchEnabled ?: false)
    }
}
