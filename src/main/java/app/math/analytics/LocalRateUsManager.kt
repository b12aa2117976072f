/*
 * Decides when to show the rate-the-app prompt by attaching RateAppFlow listeners to one
 * RateAppManager and testing its counters against thresholds read from ConfigRegistry at each
 * check. Events arrive through notifyTriggerEvent. A listener's attach gets the counters and may
 * show the prompt, while start opens the store page. resumeObserver installs the full rule set,
 * and pauseObserver removes listeners. showRateAppIfTriggered and showRatePopupForBackdoor clear
 * listeners and install narrower rules. latestTrigger is shared state that the analytics calls
 * read.
 */
package app.math.analytics

import android.content.Context
import app.analytics.ConfigRegistry
import app.init.SdkHolder
import app.rateapp.core.CountersHolder
import app.rateapp.core.RateAppManager
import com.pelnenix.math.utils.AppStoreUtils
import com.pelnenix.rateapp.interfaces.RateAppFlow
import com.pelnenix.rateapp.interfaces.RateAppPromptView
import com.pelnenix.sdk.log.Logger
import javax.inject.Singleton

@Singleton
class LocalRateUsManager(
    private val appContext: Context,
    private val rateAppAnalytics: RateAppAnalytics
) {
    /**
     * All listener, trigger and never-show changes in this class go through this instance.
     */
    private val rateAppManager = RateAppManager(appContext)
    /**
     * Trigger name last chosen for a shown prompt; start and stop report it, and the days-passed
     * path reuses it, so it may name an older trigger.
     */
    private var latestTrigger = ""

    /**
     * Removes the registered listeners but keeps triggers and the never-show flag.
     */
    fun pauseObserver() {
        rateAppManager.clearListeners()
    }


    /**
     * Full reset: drops listeners, lifts never-show and erases every trigger, including the button
     * counters that clearTriggersExceptButtons keeps.
     */
    private fun clearAllData() {
        rateAppManager.clearListeners()
        rateAppManager.resetShouldNeverShow()
        rateAppManager.clearAllTriggers()
    }

    /**
     * Same effect as pauseObserver: only listeners go, and triggers and never-show stay.
     */
    fun backDoorClean() {
        rateAppManager.clearListeners()
    }

    /**
     * Forces a prompt without thresholds. The reset lifts never-show and clears the button
     * counters so the check in attach passes, and both outcomes reset again. No analytics are
     * recorded here.
     */
    fun showRatePopupForBackdoor(uiContext: Context) {
        clearAllData()

        rateAppManager.addListener(object : RateAppFlow {
            override fun start() {
                AppStoreUtils.openAppStorePage(appContext)
                clearAllData()
            }

            override fun stop() {
                clearAllData()
            }

            // Shows only while neither button has been recorded; sessions and views are ignored.
            override fun attach(counters: CountersHolder, callback: RateAppPromptView) {
                if (!counters.hasPositiveButton() && !counters.hasNegativeButton()) {
                    callback.showPrompt(uiContext)
                }
            }
        })
    }

    /**
     * Null and zero both give false, e.g. (null, 0, 2) gives (false, false, true).
     */
    private fun checkTriggersCounters(
        explainLearnWhyCounter: Int?,
        positiveFeedbackCounter: Int?,
        mySolutionsClickCounter: Int?
    ): Triple<Boolean, Boolean, Boolean> {
        val explainLearnWhyVal = explainLearnWhyCounter != null && explainLearnWhyCounter > 0
        val positiveFeedbackVal = positiveFeedbackCounter != null && positiveFeedbackCounter > 0
        val mySolutionClickVal = mySolutionsClickCounter != null && mySolutionsClickCounter > 0

        return Triple(explainLearnWhyVal, positiveFeedbackVal, mySolutionClickVal)
    }

    /**
     * Null means the counter does not exist, which analyzeAndShowIfTriggered treats differently
     * from zero.
     */
    private fun getTriggersCounters(counters: CountersHolder): Triple<Int?, Int?, Int?> {

        val explainLearnWhy = counters.getCounter(TriggerEvent.EXPLAIN_LEARN_WHY_CLICKED.toString())
        val positiveFeedback = counters.getCounter(TriggerEvent.POSITIVE_FEEDBACK_CLICKED.toString())
        val mySolutionClick =
            counters.getCounter(TriggerEvent.MY_SOLUTIONS_EXPRESSION_CLICKED.toString())

        return Triple(explainLearnWhy, positiveFeedback, mySolutionClick)
    }

    /**
     * Requires no negative feedback (null or at most zero) and known sessions and sbs views
     * reaching the targets; e.g. with targets of 3 views and 2 sessions, (2, 3, null) passes,
     * while (2, 3, 1) and (2, null, null) fail.
     */
    private fun isMatchesConditions(
        sessions: Int?,
        sbsViews: Int?,
        negativeFeedBacks: Int?
    ): Boolean {

        return (negativeFeedBacks == null || negativeFeedBacks <= 0) && sessions != null && sbsViews != null &&
                sbsViews >= ConfigRegistry.getFoundation().rateUsParams.sbsViewedAndClosedTargetCount
                && sessions >= ConfigRegistry.getFoundation().rateUsParams.appSessions

    }

    /**
     * Same test against the separate Retained thresholds.
     */
    private fun isMatchesRetainConditions(
        sessions: Int?,
        sbsViews: Int?,
        negativeFeedBacks: Int?
    ): Boolean {

        return (negativeFeedBacks == null || negativeFeedBacks <= 0) && sessions != null && sbsViews != null &&
                sbsViews >= ConfigRegistry.getFoundation().rateUsParams.sbsViewedAndClosedTargetCountRetained
                && sessions >= ConfigRegistry.getFoundation().rateUsParams.appSessionsRetained

    }

    /**
     * Adds a listener without clearing existing ones; attach uses the uiContext captured here.
     */
    fun resumeObserver(uiContext: Context) {
        Logger.i("MathLocalRateUsManager resumeObserver")
        rateAppManager.addListener(object : RateAppFlow {
            override fun start() {
                rateAppAnalytics.trackRateClicked(latestTrigger)
                AppStoreUtils.openAppStorePage(appContext)
            }

            override fun stop() {
                rateAppAnalytics.trackLaterClicked(latestTrigger)
            }

            override fun attach(counters: CountersHolder, callback: RateAppPromptView) {
                Logger.i("MathLocalRateUsManager Trigger event received - $counters")
                analyzeAndShowIfTriggered(counters, callback, uiContext)
            }

        })
    }

    /**
     * Keys the trigger by the enum's string name, the same key the counter lookups use.
     */
    fun notifyTriggerEvent(triggerEvent: TriggerEvent) {
        rateAppManager.notifyTriggerEvent(triggerEvent.toString(), false)
    }

    /**
     * Replaces every listener, including resumeObserver's, with one that checks only the main
     * thresholds, skipping never-show and the click triggers; the passed event becomes the
     * analytics name.
     */
    fun showRateAppIfTriggered(context: Context, triggerEvent: TriggerEvent) {
        rateAppManager.clearListeners()
        rateAppManager.addListener(object : RateAppFlow {
            override fun start() {
                rateAppAnalytics.trackRateClicked(latestTrigger)
                AppStoreUtils.openAppStorePage(appContext)
            }

            override fun stop() {
                rateAppAnalytics.trackLaterClicked(latestTrigger)
            }

            override fun attach(counters: CountersHolder, callback: RateAppPromptView) {
                val isTriggerMatch = isMatchesConditions(
                    counters.sessionsCounter,
                    counters.getCounter(TriggerEvent.SBS_VIEWED_AND_CLOSED.toString()),
                    counters.getCounter(TriggerEvent.NEGATIVE_FEEDBACK_CLICKED.toString())
                )
                if (isTriggerMatch) {
                    latestTrigger = triggerEvent.toString()
                    showRateUsDialogAndCleanTriggers(callback, context, triggerEvent.toString())
                }
            }
        })
    }

    private fun trackDialogDisplayedEvent(triggerEventName: String) {
        rateAppAnalytics.trackDisplayed(triggerEventName)
    }

    /**
     * Compares only the sbs view count and daysPassedCounter, reading no button counter; e.g. with
     * targets of 3 views and 7 days, (4, 7) shows and returns true, while (4, 6) returns false.
     */
    private fun showDialogIfDaysPassedAndNotNowPressed(
        counters: CountersHolder,
        callback: RateAppPromptView,
        context: Context,
        sbsViewedAndClosedTargetCount: Int,
        notNowButtonSuspensionTimeInDays: Int
    ): Boolean {
        val daysPassed = counters.daysPassedCounter
        val sbsViewedAndClosed = counters.getCounter(TriggerEvent.SBS_VIEWED_AND_CLOSED.toString())
        if (sbsViewedAndClosed != null && sbsViewedAndClosed >= sbsViewedAndClosedTargetCount && daysPassed != null && daysPassed >= notNowButtonSuspensionTimeInDays) {
            showRateUsDialogAndCleanTriggers(callback, context, latestTrigger)
            return true
        }
        return false
    }

    /**
     * Records the displayed event before showing, then keeps button counters so
     * checkIfShouldNeverShow still counts taps across prompts.
     */
    private fun showRateUsDialogAndCleanTriggers(
        callback: RateAppPromptView,
        context: Context,
        triggerEventName: String
    ) {

        trackDialogDisplayedEvent(triggerEventName)
        callback.showPrompt(context)
        rateAppManager.clearTriggersExceptButtons()
    }


    /**
     * Never-show is set once the positive button was recorded or the negative count equals the
     * maximum exactly; e.g. with a maximum of 2, a count of 2 wipes all triggers, while 1 does
     * not.
     */
    private fun checkIfShouldNeverShow(counters: CountersHolder): Boolean {
        val shouldNotShowAgain =
            (counters.hasPositiveButton() || counters.getCounter(RateAppManager.negativeDialogButtonKey) == ConfigRegistry.getFoundation().rateUsParams.notNowButtonMaxTapsNumber)
        if (shouldNotShowAgain) {
            rateAppManager.neverShowAgain()
            rateAppManager.clearAllTriggers()
            return true
        }
        return false
    }

    private fun getTriggerNameForAnalytics(
        explainLearnWhyVal: Boolean,
        positiveFeedbackVal: Boolean,
        mySolutionClickVal: Boolean
    ): String {
        // Priority order: explain-learn-why, then positive feedback, then my-solutions; e.g.
        // (false, true, true) gives POSITIVE_FEEDBACK_CLICKED.
        return when {
            explainLearnWhyVal -> {
                TriggerEvent.EXPLAIN_LEARN_WHY_CLICKED.toString()
            }
            positiveFeedbackVal -> {
                TriggerEvent.POSITIVE_FEEDBACK_CLICKED.toString()
            }
            mySolutionClickVal -> {
                TriggerEvent.MY_SOLUTIONS_EXPRESSION_CLICKED.toString()
            }
            else -> ""
        }
    }


    /**
     * Rules run in order: never-show, days-passed, click triggers with the main thresholds, then
     * the retain thresholds. Each showing branch returns or ends the method, so at most one prompt
     * is shown per call.
     */
    private fun analyzeAndShowIfTriggered(
        counters: CountersHolder,
        callback: RateAppPromptView,
        context: Context
    ) {
        if (checkIfShouldNeverShow(counters)) return
        // Check notNowButton participating
        val sbsViewedAndClosedTargetCount =
            ConfigRegistry.getFoundation().rateUsParams.sbsViewedAndClosedTargetCount
        val notNowButtonSuspensionTimeInDays =
            ConfigRegistry.getFoundation().rateUsParams.notNowButtonSuspensionTimeInDays
        if (showDialogIfDaysPassedAndNotNowPressed(
                counters,
                callback,
                context,
                sbsViewedAndClosedTargetCount,
                notNowButtonSuspensionTimeInDays
            )
        ) return

        // Finish checking notNowButton
        // For future triggers:
        val isMatchesConditions: Boolean = isMatchesConditions(
            counters.sessionsCounter,
            counters.getCounter(TriggerEvent.SBS_VIEWED_AND_CLOSED.toString()),
            counters.getCounter(TriggerEvent.NEGATIVE_FEEDBACK_CLICKED.toString())
        )
        val (explainLearnWhy, positiveFeedback, mySolutionClick) = getTriggersCounters(counters)
        val (explainLearnWhyVal, positiveFeedbackVal, mySolutionClickVal) = checkTriggersCounters(
            explainLearnWhy,
            positiveFeedback,
            mySolutionClick
        )

        // Any positive click counter suffices, but the main thresholds must also hold.
        if ((explainLearnWhyVal || positiveFeedbackVal || mySolutionClickVal) && isMatchesConditions) {
            // Trigger was clicked and conditions were satisfied,
            // so dialog should be shown
            latestTrigger = getTriggerNameForAnalytics(
                explainLearnWhyVal,
                positiveFeedbackVal,
                mySolutionClickVal
            )
            showRateUsDialogAndCleanTriggers(callback, context, latestTrigger)
        } else {
            // Could not recognize any trigger, but here triggers
            // satisfying conditions with empty counters should be
            // processed
            val isMatchRetain = isMatchesRetainConditions(
                counters.sessionsCounter,
                counters.getCounter(TriggerEvent.SBS_VIEWED_AND_CLOSED.toString()),
                counters.getCounter(TriggerEvent.NEGATIVE_FEEDBACK_CLICKED.toString())
            )
            // All three counters must be absent; one that exists at 0 blocks this path too.
            if (explainLearnWhy == null && positiveFeedback == null
                && mySolutionClick == null && isMatchRetain
            ) {
                // The analytics name depends on whether the subscription manager reports access.
                latestTrigger = if (SdkHolder.getSubscriptionManager().hasAccess()) {
                    TriggerEvent.SBS_SUB.toString()
                } else {
                    TriggerEvent.SBS_NONSUB.toString()
                }
                showRateUsDialogAndCleanTriggers(callback, context, latestTrigger)
            }
        }
    }


}
