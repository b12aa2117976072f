/*
 * Builds the payload for a view's primary content once, at construction; toPropertiesMap returns
 * that same payload instance rather than a copy, and ViewEvent nests it under "primary".
 */
package com.pelnenix.sdk.analytics.events

import com.pelnenix.rio.EventPayload

/**
 * Primary content of a view, used with [ViewEvent].
 */
class PrimaryContent(
    contentId: String,
    contentName: String?,
    contentIdLabal: ContentIdLabel,
) {
    private val properties: EventPayload = EventPayload()

    init {
        properties.putString("content_id", contentId)
        properties.putString("content_id_label", contentIdLabal.value)
        // A null name is left out of the payload; the id and the label are always written.
        if (contentName != null) {
            properties.putString("content_name", contentName)
        }
    }

    fun toPropertiesMap(): EventPayload {
        return properties
    }

    enum class ContentIdLabel(val value: String) {
        ISBN13("isbn13"),
        DECK_ID("deck_id"),
        QUESTION_ID("question_id"),
        biblio_id("biblio_id"),
        PROBLEM_ID("problem_id"),
        ORDER_ID("order_id"),
        CART_ID("cart_id")
    }
}
