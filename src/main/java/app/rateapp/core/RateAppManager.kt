/*
 * Counts rate-app trigger events in memory, saves chosen counters to a private shared-preferences
 * file, and sends snapshots to registered RateAppFlow listeners. Every counter change and every
 * listener addition attaches a new CountersHolder and prompt view to each listener, unless
 * never-show is set. When a listener calls showPrompt, the show date is recorded and the dialog
 * launch is posted to the handler. Dialog button results increase the button counters and then
 * start or stop every listener.
 */
package app.rateapp.core

import android.content.Context
import android.os.Handler
import app.time.TimeUtils2
import com.pelnenix.rateapp.interfaces.DefaultRateAppDialog
import com.pelnenix.rateapp.interfaces.RateAppFlow
import com.pelnenix.rateapp.interfaces.RateAppLauncher
import com.pelnenix.rateapp.interfaces.RateAppListener
import com.pelnenix.rateapp.interfaces.RateAppPromptView

open class RateAppManager(private val applicationContext: Context) {
    /**
     * Handler() binds to the looper of the thread that builds the manager, so dialog launches run
     * on that thread.
     */
    private val handler = Handler()
    private var triggersMap = HashMap<String, Int>()
    private var rateAppEventsChangedListeners = ArrayList<RateAppFlow>()
    var IRateAppOnShowDialog: RateAppLauncher = DefaultRateAppDialog()

    private var shouldNeverShowDialog: Boolean = false

    /**
     * Only keys in this set are written by persist; other counters live only in memory.
     */
    private val persistedKeys: MutableSet<String> = LinkedHashSet()

    /**
     * Order matters: restoring first lets the session counter grow from its saved value rather
     * than restart at 1, and the days-passed count overwrites any restored value.
     */
    init {
        readPersisted()
        invalidateNeverShow()
        invalidateDaysPassed()
        saveSessionEvent()
    }

    private fun invalidateDaysPassed() {

        // The stored show date is 0 when the dialog has never been shown.
        val daysPassed = TimeUtils2.daysBetween(getLastShowDate(), TimeUtils2.now())
        triggersMap[daysPassedKey] = daysPassed
        persistedKeys.add(daysPassedKey)
        persist()
    }

    private fun getLastShowDate(): Long {
        return applicationContext.getSharedPreferences(RateAppPreferences.storageName, Context.MODE_PRIVATE).getLong(lastDialogShowDateKey, 0)
    }

    private fun invalidateNeverShow() {
        shouldNeverShowDialog = applicationContext.getSharedPreferences(RateAppPreferences.storageName, Context.MODE_PRIVATE).getBoolean(shouldNeverShowKey, false)
    }

    private fun notifyNegativeClick() {
        // The list is copied first, so start or stop callbacks can add or clear listeners without
        // disturbing the loop.
        rateAppEventsChangedListeners.toList().forEach { it.stop() }
    }

    private fun notifyPositiveClick() {
        rateAppEventsChangedListeners.toList().forEach { it.start() }
    }

    private fun notifyTriggerEventsObservers() {
        // While never-show is set, counters still change and persist, but listeners receive
        // nothing.
        if (shouldNeverShowDialog) return

        rateAppEventsChangedListeners.forEach {
            // The live triggersMap is passed in without a copy, so later counter changes also
            // appear in snapshots already handed out.
            it.attach(CountersHolder(triggersMap, shouldNeverShowDialog), object : RateAppPromptView {
                override fun showPrompt(uiContext: Context) {
                    showDialog(uiContext)
                }
            })
        }
    }

    // Stores the counters of persisted keys as "key##value" entries
    private fun persist() {
        // The whole string set is rewritten each time, so keys no longer in the map drop out of
        // storage; for example, four sessions are stored as "sessions_counter##4".
        val prefs = applicationContext.getSharedPreferences(RateAppPreferences.storageName, Context.MODE_PRIVATE).edit()
        triggersMap.filterKeys { it in persistedKeys }
                .map { "${it.key}$SEPARATOR${it.value}" }
                .toSet()
                .also { prefs.putStringSet(RateAppPreferences.persistedValuesKey, it).apply() }
    }

    private fun readPersisted() {
        applicationContext.getSharedPreferences(RateAppPreferences.storageName, Context.MODE_PRIVATE)
                .getStringSet(RateAppPreferences.persistedValuesKey, null)
                ?.forEach {
                    // Splitting "sessions_counter##4" gives key sessions_counter and count 4;
                    // restored keys are marked persisted so later writes keep them.
                    it.split(SEPARATOR).let {
                        persistedKeys.add(it[0])
                        triggersMap[it[0]] = it[1].toInt()
                    }
                }
    }

    private fun showDialog(uiContext: Context) {
        // The show date is written at once, before the posted launch runs.
        saveLastShowDate()
        handler.post {
            IRateAppOnShowDialog.launch(uiContext, object : RateAppListener {
                override fun onPositiveAction() {
                    // The button count is saved and a snapshot sent to listeners before they are
                    // started or stopped.
                    notifyTriggerEvent(positiveDialogButtonKey, true)
                    notifyPositiveClick()
                }

                override fun onNegativeAction() {
                    notifyTriggerEvent(negativeDialogButtonKey, true)
                    notifyNegativeClick()
                }
            })
        }
    }

    private fun saveLastShowDate() {
        applicationContext.getSharedPreferences(RateAppPreferences.storageName, Context.MODE_PRIVATE).edit().putLong(lastDialogShowDateKey, TimeUtils2.now()).apply()
    }

    private fun saveSessionEvent() {
        notifyTriggerEvent(sessionsCounterKey, true)
    }

    /**
     * Keeps only the two button counters; sessions, days passed and trigger counts are dropped
     * from memory and storage.
     */
    fun clearTriggersExceptButtons() {
        val negativeButtonCount = triggersMap[negativeDialogButtonKey]
        val positiveButtonCount = triggersMap[positiveDialogButtonKey]

        triggersMap.clear()
        negativeButtonCount?.let {
            triggersMap[negativeDialogButtonKey] = negativeButtonCount
        }

        positiveButtonCount?.let {
            triggersMap[positiveDialogButtonKey] = positiveButtonCount
        }
        // Both keys are marked even if absent, but persist writes only keys present in the map.
        persistedKeys.add(negativeDialogButtonKey)
        persistedKeys.add(positiveDialogButtonKey)
        persist()
    }

    /**
     * Listeners are not notified here; they get a snapshot at the next counter change or listener
     * addition.
     */
    fun resetShouldNeverShow() {
        applicationContext.getSharedPreferences(RateAppPreferences.storageName, Context.MODE_PRIVATE).edit().putBoolean(shouldNeverShowKey, false).apply()
        shouldNeverShowDialog = false
    }

    fun neverShowAgain() {
        applicationContext.getSharedPreferences(RateAppPreferences.storageName, Context.MODE_PRIVATE).edit().putBoolean(shouldNeverShowKey, true).apply()
        shouldNeverShowDialog = true
    }

    /**
     * The stored set becomes empty, while persistedKeys keeps its entries.
     */
    fun clearAllTriggers() {
        triggersMap.clear()
        persist()
    }

    /**
     * A listener that is already present is not added twice, but every listener still gets a new
     * snapshot.
     */
    fun addListener(rateAppEventsChangedListener: RateAppFlow) {
        if (!rateAppEventsChangedListeners.contains(rateAppEventsChangedListener)) {
            rateAppEventsChangedListeners.add(rateAppEventsChangedListener)
        }
        notifyTriggerEventsObservers()
    }

    fun clearListeners() {
        rateAppEventsChangedListeners.clear()
    }

    /**
     * Unknown names are ignored, and storage is rewritten even when nothing was removed.
     */
    fun clear(vararg triggerEvents: String) {
        triggerEvents.forEach { triggersMap.remove(it) }
        persist()
    }

    fun notifyTriggerEvent(triggerEvent: String, shouldSavePersistent: Boolean) {
        val count = triggersMap[triggerEvent]
        // A first "sbs_sub" event sets the count to 1, and the next one sets it to 2.
        triggersMap[triggerEvent] = (count?.plus(1) ?: 1)

        if (shouldSavePersistent) {
            persistedKeys.add(triggerEvent)
            persist()
        } else {
            // A non-persistent event lives only in memory; if its key was persisted before, it is
            // removed from storage.
            if(persistedKeys.remove(triggerEvent))
                persist()
        }

        notifyTriggerEventsObservers()
    }

    companion object {
        const val positiveDialogButtonKey = "positive_dialog_button"
        const val negativeDialogButtonKey = "negative_dialog_button"
        const val sessionsCounterKey = "sessions_counter"
        const val shouldNeverShowKey = "should_never_show_rate_app_dialog"
        const val lastDialogShowDateKey = "last_dialog_show_date"
        const val daysPassedKey = "days_passed_after_last_appearance"
        private const val SEPARATOR = "##"
    }
}
