/*
 * Builds one shared map of analytics attributes covering device and app details, Branch referral
 * data, and the user's sign-in and subscription state. Device and app entries are written once at
 * construction, while referral and user-state entries are rewritten on every
 * getAnalyticsAttributesData call, and callers may merge extra entries at any time.
 */
package app.analytics

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.access.AccessManager
import com.pelnenix.sdk.auth.UserService
import io.branch.referral.Branch
import java.util.HashMap
import java.util.Locale
import javax.inject.Singleton

@Singleton
class AnalyticsAttributesData

constructor(
    val context: Context,
    val subscriptionManager: AccessManager,
    val userService: UserService
) {

    // Backing map that every method writes into; entries are never removed, so a key once set
    // stays until overwritten.
    private val userData = HashMap<String, Any>()

    // Refreshes referral and user-state entries before returning, then hands back the internal map
    // itself rather than a copy, so later writes through this object also appear in a map already
    // returned.
    fun getAnalyticsAttributesData(): Map<String, Any> {
        addBranchData()
        updateAuthData()
        return userData
    }

    // Existing keys are overwritten; a caller value under a user-state key lasts only until the
    // next getAnalyticsAttributesData call rewrites it.
    fun addAdditionalParams(params: Map<String, Any>) {
        userData.putAll(params)
    }

    fun addAdditionalParam(key: String, value: Any) {
        userData[key] = value
    }

    private fun addBranchData() {
        val branch = Branch.getInstance()
        val referringParams = branch.latestReferringParams
        // Each key is copied only when present, so a referral value from an earlier call stays in
        // the map if later params lack it.
        if (referringParams.has(BRANCH_CHANNEL)) {
            val channel = referringParams.getString(BRANCH_CHANNEL)
            userData["Branch_Channel"] = channel
        }
        if (referringParams.has(BRANCH_CAMPAIGN)) {
            val campaign = referringParams.getString(BRANCH_CAMPAIGN)
            userData["Branch_Campaign"] = campaign
        }
        if (referringParams.has(BRANCH_FEATURE)) {
            val feature = referringParams.getString(BRANCH_FEATURE)
            userData["Branch_Feature"] = feature
        }
        if (referringParams.has(BRANCH_TAGS)) {
            val tags = referringParams.getString(BRANCH_TAGS)
            userData["Branch_Tags"] = tags
        }
        if (referringParams.has(BRANCH_REFERRING_LINK)) {
            val referringLink = referringParams.getString(BRANCH_REFERRING_LINK)
            userData["Branch_Referring_Link"] = referringLink
        }
    }


    // Must stay below the userData declaration, since Kotlin runs property initializers and init
    // blocks in source order and the map would otherwise still be null here.
    init {
        addDeviceData()
    }

    private fun addDeviceData() {
        userData["Device"] = Build.MODEL
        userData["Manufacturer"] = Build.MANUFACTURER
        userData["Operating_System"] = OS_NAME
        val sdk = Build.VERSION.SDK_INT
        userData["OS_Version"] = sdk
        userData["Device_Locale"] = Locale.getDefault().language
        userData["App_Name"] = context.applicationInfo.loadLabel(context.packageManager)
        val packageInfo = context.packageManager.getPackageInfo(
            context.packageName,
            PackageManager.GET_ACTIVITIES
        )
        userData["App_Version"] = packageInfo.versionName
    }

    private fun updateAuthData() {
        userData["Auth_Status"] = getAuthStatus(userService.isLoggedIn)
        userData["Auth_Method"] = userService.getLoginType().value
        userData["Subscription Status"] = getSubscriptionStatus(subscriptionManager.hasAccess())
    }

    private fun getAuthStatus(signedIn: Boolean): String {
        return if (signedIn) SIGNED_IN else ANONYMOUS
    }

    private fun getSubscriptionStatus(isSubscriber: Boolean): String {
        return if (isSubscriber) SUBSCRIPTION else NON_SUBSCRIBER
    }

    companion object {
        private const val OS_NAME = "Android"

        // Branch references
        private const val BRANCH_CHANNEL: String = "~channel"
        private const val BRANCH_CAMPAIGN: String = "~campaign"
        private const val BRANCH_FEATURE: String = "~feature"
        private const val BRANCH_TAGS: String = "~tags"
        private const val BRANCH_REFERRING_LINK: String = "~referring_link"

        private const val SIGNED_IN = "Signed In"
        private const val ANONYMOUS = "Anonymous"
        private const val SUBSCRIPTION = "Subscription"
        private const val NON_SUBSCRIBER = "Non subscriber"
    }
}
