/*
 * Analytics event "math_graph_load", version 2.0.0, carrying math_term, approach_id and the graph
 * entry point, with chainable setters for optional fields.
 */
package com.pelnenix.sdk.analytics

import com.pelnenix.rio.EventPayload
import com.pelnenix.sdk.analytics.events.AnalyticsEvent

class MathGraphLoad(math_term: String?, approach_id: String?, graph_entry_point: GraphEntryPoint) : AnalyticsEvent {

    override val properties = EventPayload()

    override val name = "math_graph_load"

    override val version = "2.0.0"

    init {
        properties.putString("math_term", math_term)
        properties.putString("approach_id", approach_id)
        // Stores the enum constant's name verbatim, so GraphEntryPoint.sbs is sent as "sbs";
        // renaming a constant changes the value sent.
        properties.putString("graph_entry_point", graph_entry_point.name)
    }

    enum class GraphEntryPoint {
        standalone, sbs
    }

    fun setOptional_math_variable(math_variable: String?): MathGraphLoad = apply {
        properties.putString("math_variable", math_variable)
    }

    fun setOptional_method_id(method_id: String): MathGraphLoad = apply {
        properties.putString("method_id", method_id)
    }


}
