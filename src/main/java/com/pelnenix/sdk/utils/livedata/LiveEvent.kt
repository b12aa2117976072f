package com.pelnenix.sdk.utils.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Observe only events whose content has not been handled yet
 */
fun <T> LiveData<LiveEvent<T>>.observeUnhandled(
    owner: LifecycleOwner,
    observer: Observer<T>
) {
    // Each event's content reaches the observer at most once; null events and already-handled
    // content are skipped.
    observe(owner, Observer { event ->
        event?.getContentIfNotHandled()?.let {
            observer.onChanged(it)
        }
    })
}

/**
 * Uses postValue, so this works off the main thread; rapid posts may collapse to the last.
 */
fun <T> MutableLiveData<LiveEvent<T>>.postRawValue(value: T) {
    val temp = LiveEvent(value)
    postValue(temp)
}

/**
 * One-shot wrapper for a LiveData value: the content is handed out once by
 * getContentIfNotHandled.
 */
open class LiveEvent<out T>(private val content: T) {

    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}
