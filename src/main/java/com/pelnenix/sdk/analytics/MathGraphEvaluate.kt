package com.pelnenix.sdk.analytics

import com.pelnenix.rio.PropertiesMap
import com.pelnenix.sdk.analytics.events.AnalyticsEvent

class MathGraphEvaluate(mathTerm: String?, approachId: String?) : AnalyticsEvent {

    override val eventProperties = PropertiesMap()

    override val eventName = "math_graph_evaluate_success"

    override val eventVersion = "2.0.0"

    init {
        eventProperties.putString("math_term", mathTerm)
        eventProperties.putString("approach_id", approachId)
    }

    fun setOptionalMathVariable(mathVariable: String?) = apply {
        eventProperties.putString("math_variable", mathVariable)
    }

    fun setOptionalMethodId(methodId: String?) = apply {
        eventProperties.putString("method_id", methodId)
    }

}
