package com.pelnenix.sdk.analytics.events

import com.pelnenix.rio.EventPayload

/**
 * Default view event: the view name, whether it has primary content, the primary
 * content if given and the secondary contents if any.
 */
open class ViewEvent(
    name: String,
    primary: PrimaryContent? = null,
    secondaryContents: List<SecondaryContent>? = null
) : AnalyticsEvent {

    override val properties: EventPayload = EventPayload()
    override val name = "view_default"
    override val version = "2.1.0"

    init {
        val viewPayload = EventPayload()
        viewPayload.putString("name", name)
        if (primary != null) {
            // has_primary_content is always sent, true or false, so readers need not test for the
            // primary key.
            viewPayload.putBoolean("has_primary_content", true)
            viewPayload.putBundle("primary", primary.toPropertiesMap())
        } else {
            viewPayload.putBoolean("has_primary_content", false)
        }
        // An empty list is handled like null: no secondary key is written.
        if (secondaryContents != null && secondaryContents.isNotEmpty()) {
            val secondaryList = secondaryContents.map { it.toPropertiesMap() }
            viewPayload.putBundleList("secondary", secondaryList)
        }
        // All view fields are nested under the single view key.
        properties.putBundle("view", viewPayload)
    }
}
