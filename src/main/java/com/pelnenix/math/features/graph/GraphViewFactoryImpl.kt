/*
 * Keeps the most recently created GraphView so that setExpressions can pass it a term. Calling
 * setExpressions before createGraphView throws UninitializedPropertyAccessException from the
 * lateinit field.
 */
package com.pelnenix.math.features.graph

import android.app.Activity
import android.content.Context

class GraphViewFactoryImpl(activity: Activity) : GraphViewFactory {
    private lateinit var graphView: GraphView
    private val context: Context = activity

    override fun setExpressions(expressions: Expressions) {
        graphView.setTerm(expressions)
    }

    override fun createGraphView(graphViewCallback: GraphView.GraphViewCallback) : GraphView {
        graphView = GraphView(context)
        graphView.setCallback(graphViewCallback)
        return graphView
    }
}
