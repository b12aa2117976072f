/*
 * Publishes purchase results to LiveData observers, wrapping each result in a LiveEvent.
 */
package com.pelnenix.sdk.iap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.iap.PurchaseResult
import com.pelnenix.sdk.log.Logger
import com.pelnenix.sdk.utils.livedata.LiveEvent

class IAPResultNotifier() {
    private val resultsSource = MutableLiveData<LiveEvent<PurchaseResult>>()
    val results: LiveData<LiveEvent<PurchaseResult>> = resultsSource

    fun notifyPurchaseResult(result: PurchaseResult) {
        Logger.d("notifyPurchaseResult: result [$result]")
        // postValue works from any thread; several posts before the main thread runs may collapse
        // into the latest.
        resultsSource.postValue(LiveEvent(result))
    }
}
