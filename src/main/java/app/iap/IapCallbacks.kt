/*
 * Host hooks for purchase results, analytics events, and current or awaited user status.
 */
package app.iap

import iap.analytics.AnalyticsEvent

interface IapCallbacks {

    fun onEvent(result: PurchaseResult)

    fun sendEvent(event: AnalyticsEvent)

    suspend fun awaitState(): UserStatus

    val state: UserStatus
}
