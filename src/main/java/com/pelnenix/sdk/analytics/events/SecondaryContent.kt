/*
 * Builds the payload for one secondary content of a view at construction, writing only the
 * arguments that are not null, so a no-argument instance yields an empty payload; ViewEvent maps a
 * list of these into its "secondary" list.
 */
package com.pelnenix.sdk.analytics.events

import com.pelnenix.rio.EventPayload

/**
 * Secondary content of a view, used with [ViewEvent]; only the given values are added.
 */
class SecondaryContent(
    contentIds: List<String>? = null,
    contentName: String? = null,
    contentIdLabal: ContentIdLabel? = null,
) {
    private val properties: EventPayload = EventPayload()
    init {
        if (contentIds != null) {
            // Unlike PrimaryContent, content_id here is a list of strings, not a single string.
            properties.putStringList("content_id", contentIds)
        }
        if (contentIdLabal != null) {
            properties.putString("content_id_label", contentIdLabal.value)
        }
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
        CART_ID("cart_id"),
        NUM_IMAGES("num_images"),
        NUM_CARDS("num_cards"),
    }
}
