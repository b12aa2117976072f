/*
 * Read-only view of the rate-app counters that is handed to each flow, looked up by the manager's
 * key constants, plus the never-show flag. A missing key reads as null.
 */
package app.rateapp.core

data class CountersHolder(private val map: Map<String, Int?>, val shouldNeverShow: Boolean) {
    fun getCounter(triggerEvent: String): Int? = map[triggerEvent]

    val daysPassedCounter: Int? get() = map[RateAppManager.daysPassedKey]

    fun isCountersEmpty(): Boolean = map.isEmpty()

    /**
     * An absent count is treated as zero, so a button counts as pressed once its counter is at
     * least 1.
     */
    fun hasNegativeButton() = (map[RateAppManager.negativeDialogButtonKey] ?: 0) > 0

    fun hasPositiveButton() = (map[RateAppManager.positiveDialogButtonKey] ?: 0) > 0

    val sessionsCounter: Int? get() = map[RateAppManager.sessionsCounterKey]
}
