package com.pelnenix.sdk.analytics

import com.pelnenix.rio.PropertiesMap
import com.pelnenix.sdk.analytics.events.AnalyticsEvent

class MathGraphLoad(math_term: String?, approach_id: String?, graph_entry_point: GraphEntryPoint) : AnalyticsEvent {

    override val eventProperties = PropertiesMap()

    override val eventName = "math_graph_load"

    override val eventVersion = "2.0.0"

    init {
        eventProperties.putString("math_term", math_term)
        eventProperties.putString("approach_id", approach_id)
        eventProperties.putString("graph_entry_point", graph_entry_point.name)
    }

    enum class GraphEntryPoint {
        standalone, sbs
    }

    fun setOptional_math_variable(math_variable: String?): MathGraphLoad = apply {
        eventProperties.putString("math_variable", math_variable)
    }

    fun setOptional_method_id(method_id: String): MathGraphLoad = apply {
        eventProperties.putString("method_id", method_id)
    }


}
