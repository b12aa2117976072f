package iap.analytics

import app.iap.IapCallbacks

class EventForwarder(private val iapCallbacks: IapCallbacks) {

    /**
     * Hands each event straight to the app's callbacks, without filtering or buffering here.
     */
    fun send(event: AnalyticsEvent) {
        iapCallbacks.sendEvent(event)
    }

}
