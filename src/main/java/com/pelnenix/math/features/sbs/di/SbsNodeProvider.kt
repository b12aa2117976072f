/*
 * Read-only view of one loaded step-by-step solution: its source solution and response model,
 * display texts for title, input, graph, formula, help, result and question, readiness and
 * expansion flags, and steps addressed by an index path.
 */
package com.pelnenix.math.features.sbs.di

import com.pelnenix.math.features.approaches.model.Approach
import com.pelnenix.math.features.sbs.model.ApiResponse
import com.pelnenix.math.features.sbs.model.Solution
import com.pelnenix.math.features.sbs.model.Step

interface SbsNodeProvider {
    val solution: Solution
    val model: ApiResponse
    val title: String
    val inputLabel: String
    val inputHint:String
    val variableNames : List<String>
    val graphExpression: String
    val formulaText : String
    val helpText: String
    val resultText: String
    val questionText: String
    val isReady: Boolean
    val method: Approach.Method
    val isExpanded: Boolean
    fun getStepsAt(path: IntArray): List<Step>
    fun findStep(path: IntArray): Step?
}
