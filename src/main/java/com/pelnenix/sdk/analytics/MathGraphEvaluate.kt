/*
 * Analytics event "math_graph_evaluate_success", version 2.0.0, whose payload always holds
 * math_term and approach_id from the constructor.
 */
package com.pelnenix.sdk.analytics

import com.pelnenix.rio.EventPayload
import com.pelnenix.sdk.analytics.events.AnalyticsEvent

class MathGraphEvaluate(mathTerm: String?, approachId: String?) : AnalyticsEvent {

    override val properties = EventPayload()

    override val name = "math_graph_evaluate_success"

    override val version = "2.0.0"

    init {
        properties.putString("math_term", mathTerm)
        properties.putString("approach_id", approachId)
    }

    /**
     * Returns this instance through apply so optional setters chain after construction, as in
     * MathGraphEvaluate(t, a).setOptionalMathVariable(v).setOptionalMethodId(m).
     */
    fun setOptionalMathVariable(mathVariable: String?) = apply {
        properties.putString("math_variable", mathVariable)
    }

    fun setOptionalMethodId(methodId: String?) = apply {
        properties.putString("method_id", methodId)
    }

}
