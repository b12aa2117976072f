/*
 * Turns graph-related user actions into calls on the AnalyticsService inherited from
 * BaseAnalyticsTracker. Load and evaluate tracking each send two records: a typed event object
 * through trackAnalyticsEvent, then a logEvent under that event's name with a map from
 * getPropertiesForAnalytics. Open-graph taps and performance results go only through logEvent,
 * with maps built by hand and keyed by GraphAnalyticsProperties values.
 */
package com.pelnenix.math.features.graph.analytics

import com.pelnenix.math.features.approaches.model.Approach
import com.pelnenix.math.features.graph.Expression
import com.pelnenix.sdk.analytics.BaseAnalyticsTracker
import com.pelnenix.sdk.analytics.AnalyticsService
import com.pelnenix.sdk.analytics.MathGraphEvaluate
import com.pelnenix.sdk.analytics.MathGraphLoad
import com.facebook.internal.Utility
import javax.inject.Inject

class GraphAnalytics @Inject constructor(analyticsService: AnalyticsService) : BaseAnalyticsTracker(analyticsService) {
    /**
     * Values written into property maps; trackGraphPerformance chooses between Success and
     * Failure.
     */
    enum class GraphPropertiesValues(var value: String) {
        Success("Success"),
        Failure("Failure"),
        Graph("Graph"),
        Link("Link")
    }

    /**
     * Property keys for logEvent maps; the last four are the keys that getPropertiesForAnalytics
     * fills.
     */
    enum class GraphAnalyticsProperties(var value: String) {
        PROPERTY_FORMULA("Formula"),
        PROPERTY_SOURCE("Source"),
        PROPERTY_RESULT("Result"),
        PROPERTY_LOADING_TIME("Loading time"),
        PROPERTY_ERROR("Error"),
        PROPERTY_GRAPH("Graph"),
        PROPERTY_TERM("math_term"),
        PROPERTY_APPROACH_ID("approach_id"),
        PROPERTY_VARIABLE("math_variable"),
        PROPERTY_METHOD_ID("method_id")
    }

    companion object {
        private const val loadEvent = "SbSSolution.load"
        private var openGraphEvent = "SbSSolution.openGraph.tap"
        private var performanceEvent = "Graph.performance"
        private const val evaluateSuccessEvent = "SbSSolution.evaluate.success"
    }

    /**
     * Joins every expression's LaTeX with no separator, so "x^2" and "2x" give the formula
     * "x^22x". An empty list gives an empty formula.
     */
    fun trackOpenGraphTap(expressions: MutableList<Expression>, source: GraphPropertiesValues) {
        var formula = ""
        for (i in expressions.indices) {
            formula += expressions[i].latex
        }

        val propertiesMap = HashMap<String, String?>()
        propertiesMap[GraphAnalyticsProperties.PROPERTY_FORMULA.value] = formula
        propertiesMap[GraphAnalyticsProperties.PROPERTY_SOURCE.value] = source.value
        analyticsService.logEvent(openGraphEvent, propertiesMap)
    }

    fun trackGraphLoadEvent(term: String?, approachId: String?, method: Approach.Method?, variable: String?) {
        // On the typed event, the method id is set only when it is non-null, while the variable is
        // set even when it is null. The logEvent map still drops null or empty values.
        val methodId = method?.methodId
        val event = MathGraphLoad(term, approachId, MathGraphLoad.GraphEntryPoint.sbs)
        if (methodId != null) {
            event.setOptional_method_id(methodId)
        }
        event.setOptional_math_variable(variable)
        analyticsService.trackAnalyticsEvent(event)

        val properties = getPropertiesForAnalytics(term, approachId, methodId, variable)
        // Sent after the typed event, with that event's name as the key.
        analyticsService.logEvent(event.name, properties)
    }

    /**
     * loadingTimeSec is stored as given, and the Error key is added only for a non-empty error.
     * For example, true, "1.2" and "" log Result=Success and Loading time=1.2 with no Error key.
     */
    fun trackGraphPerformance(isGraphLoaded: Boolean, loadingTimeSec: String, error: String) {
        val propertiesMap = HashMap<String, String?>()
        val result = if (isGraphLoaded) GraphPropertiesValues.Success.value else GraphPropertiesValues.Failure.value
        propertiesMap[GraphAnalyticsProperties.PROPERTY_RESULT.value] = result
        propertiesMap[GraphAnalyticsProperties.PROPERTY_LOADING_TIME.value] = loadingTimeSec
        if (!error.isEmpty()) {
            propertiesMap[GraphAnalyticsProperties.PROPERTY_ERROR.value] = error
        }
        analyticsService.logEvent(performanceEvent, propertiesMap)
    }

    fun trackGraphEvaluateSuccess(term: String?, approachId: String?, method: Approach.Method?, variable: String?) {
        val methodId = method?.methodId
        val event = MathGraphEvaluate(term, approachId)
        // This is guarded by Utility.isNullOrEmpty rather than the plain null check used for load events.
        if (!Utility.isNullOrEmpty(methodId)) {
            event.setOptionalMethodId(methodId)
        }
        // Here a null or empty variable is kept off the typed event, whereas trackGraphLoadEvent
        // sets the variable on every call.
        if (!Utility.isNullOrEmpty(variable)) {
            event.setOptionalMathVariable(variable)
        }
        analyticsService.trackAnalyticsEvent(event)

        val properties = getPropertiesForAnalytics(term, approachId, methodId, variable)
        analyticsService.logEvent(event.name, properties)
    }

    /**
     * Keys are math_term, approach_id, method_id and math_variable. Each is left out when Utility.isNullOrEmpty
     * returns true for its value, so the map can be empty.
     */
    private fun getPropertiesForAnalytics(term: String?, approachId: String?, methodId: String?, variable: String?): HashMap<String, String?> {
        val properties = HashMap<String, String?>()
        // For term "x+1", a null approachId, methodId "" and a null variable, the map holds only
        // math_term=x+1.
        if (!Utility.isNullOrEmpty(term)) {
            properties[GraphAnalyticsProperties.PROPERTY_TERM.value] = term
        }
        if (!Utility.isNullOrEmpty(approachId)) {
            properties[GraphAnalyticsProperties.PROPERTY_APPROACH_ID.value] = approachId
        }
        if (!Utility.isNullOrEmpty(methodId)) {
            properties[GraphAnalyticsProperties.PROPERTY_METHOD_ID.value] = methodId
        }
        if (!Utility.isNullOrEmpty(variable)) {
            properties[GraphAnalyticsProperties.PROPERTY_VARIABLE.value] = variable
        }
        return properties
    }
}
