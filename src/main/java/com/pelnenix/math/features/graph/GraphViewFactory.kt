/*
 * Creates a GraphView wired to a callback, then hands it expressions to show.
 */
package com.pelnenix.math.features.graph

interface GraphViewFactory {
    fun createGraphView(graphViewCallback: GraphView.GraphViewCallback) : GraphView
    fun setExpressions(expressions: Expressions)
}
