package iap.analytics

import app.iap.IapCallbacks

internal class EventForwarder(private val iapCallbacks: IapCallbacks) {

    /**
     * Hands each event straight to awaitState, without filtering or buffering here.
     */
    fun send(event: AnalyticsEvent) {
        iapCallbacks.awaitState(event)
    }

}
