/*
 * Logs the three rate-app dialog events (displayed, rate clicked, later clicked) through the
 * inherited analytics service. Each public track method builds a fresh parameter map and passes it
 * to logEvent together with its own event name. The map holds the current user type from the SDK
 * subscription manager, the caller's trigger name, and whole days since first install. No state
 * changes between calls, since the fields are only constant keys and event names.
 */
package app.math.analytics

import android.content.Context
import android.content.pm.PackageManager
import app.init.SdkHolder
import com.pelnenix.sdk.analytics.AnalyticsService
import com.pelnenix.sdk.analytics.BaseAnalyticsTracker
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RateAppAnalytics @Inject constructor(analyticsService: AnalyticsService ,
        private val context: Context) : BaseAnalyticsTracker(analyticsService) {

    private val userTypeKey = "user_type"
    private val subscriberValue = "subscriber"
    private val nonSubscriberValue = "non-subscriber"

    private val rateAppDisplayedEvent = "RateAppDialog.Displayed"
    private val rateButtonClickedEvent = "RateAppDialog.BtnRateClicked"
    private val laterButtonClickedEvent = "RateAppDialog.BtnLaterClicked"
    private val triggerNameKey = "trigger_name"
    private val daysFromInstallKey = "days_from_app_install"



    fun trackLaterClicked(triggerName: String){
        analyticsService.logEvent(laterButtonClickedEvent, buildEventParams(triggerName))
    }

    fun trackRateClicked(triggerName: String){
        analyticsService.logEvent(rateButtonClickedEvent, buildEventParams(triggerName))
    }

    fun trackDisplayed(triggerName: String){
        analyticsService.logEvent(rateAppDisplayedEvent, buildEventParams(triggerName))
    }

    /**
     * For example, a subscribed user, trigger "sbs_sub" and an install 3 days ago give
     * user_type=subscriber, trigger_name=sbs_sub and days_from_app_install="3 days".
     */
    private fun buildEventParams(triggerName: String): Map<String, String> {
        val params = HashMap<String, String>()
        params.putAll(userTypeParams())
        params[triggerNameKey] = triggerName
        params[daysFromInstallKey] = daysSinceInstall()

        return params
    }

    /**
     * Subscription access is queried again on every call, so the value follows the user's current
     * access rather than a cached state.
     */
    fun userTypeParams(): Map<String, String> {
        val subscriptionManager = SdkHolder.getSubscriptionManager()
        val map = hashMapOf<String, String>()
        map[userTypeKey] = subscriptionValue(subscriptionManager.hasAccess())
        return map
    }

    private fun subscriptionValue(isSubscribed: Boolean): String {
        return if (isSubscribed) subscriberValue else nonSubscriberValue
    }


    /**
     * If the package lookup fails the stack trace is printed and an empty string is returned, so
     * the parameter is still sent, just empty.
     */
    private fun daysSinceInstall(): String {


        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            val firstInstallTime = packageInfo.firstInstallTime
            val currentTime = System.currentTimeMillis()

            // toDays truncates, so 47 hours since install yields "1 days".
            return "${TimeUnit.MILLISECONDS.toDays(currentTime - firstInstallTime)} days"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return ""
    }

}
