package com.pelnenix.rio

/**
 * Tracks events made of a category, an action and a payload.
 */
interface EventSink {
    /**
     * Logs an event with the given category and action.
     *
     * @param payload the data to log with the event.
     */
    fun sendEvent(category: String, action: String, payload: EventPayload)

    /**
     * Logs an event with the given category and action.
     *
     * @param payload the key-value pairs to log with the event.
     */
    fun sendEvent(category: String, action: String, payload: Map<String, String>)
}
