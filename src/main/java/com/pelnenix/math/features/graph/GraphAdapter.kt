/*
 * Shows one row per graph expression: a swatch colored from the expression's color string and a
 * LaTeX view rendered elsewhere. A row takes the view at its own position in the interactor's
 * renderedSteps list, which is fetched each time a holder is created. One view object per
 * expression is shared across holders, so binding detaches it from any other frame before adding
 * it to this one.
 */
package com.pelnenix.math.features.graph

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelnenix.latexview.LatexView
import com.pelnenix.math.R
import com.pelnenix.math.features.latex.impl.LatexInteractorImpl
import com.pelnenix.math.features.mysolutions.LatexEntry
import com.pelnenix.sdk.log.Logger
import io.reactivex.functions.Function

class GraphAdapter(val data: Expressions, val latexInteractor: LatexInteractorImpl)
    : RecyclerView.Adapter<GraphAdapter.GraphDetailsViewHolder>() {

    private val expressions: List<Expression> = data.expressions
    var latexViews = ArrayList<LatexView>()

    override fun getItemCount(): Int {
        return expressions.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GraphDetailsViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_holder_graph_details, parent, false)
        // Binding reads this list by the row's index, so entry n must hold the view for expression
        // n.
        latexViews = latexInteractor.renderedSteps
        return GraphDetailsViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: GraphDetailsViewHolder, position: Int) {
        if (expressions.isEmpty()) {
            Logger.e("onBindViewHolder data is empty")
            return
        }
        val expression = expressions[position]
        viewHolder.latexColor.setBackgroundColor(Color.parseColor(expression.color))
        loadLatexs(position, viewHolder)
    }

    private fun loadLatexs(position: Int, viewHolder: GraphDetailsViewHolder) {
        val latexEntryArray = ArrayList<LatexEntry>()
        for (i in expressions.indices) {
            latexEntryArray.add(LatexEntry(expressions[i].id, expressions[i].latex))
        }
        // Each bind asks for every expression to be rendered, not only this row. The emitted list
        // is mapped to Unit and dropped, so the row uses whatever latexViews already holds at its
        // index.
        latexInteractor.renderSolutions(latexEntryArray).map(NoOpConsumer).subscribe()
        val renderedLatexText = latexViews[position]

        // A rendered view can only have one parent, so detach it from any other holder first
        if (latexViews.size > 0 && renderedLatexText.parent != null) {
            val currentLatexParent = renderedLatexText.parent as ViewGroup
            if (currentLatexParent != viewHolder.latexView) {
                // Clears the other holder's whole frame so that the shared view has no parent when
                // it is added below.
                currentLatexParent.removeAllViews()
            }
        }

        if (viewHolder.latexView.childCount > 0) {
            // Compares by identity: a frame that already holds this exact view keeps it, so
            // rebinding the same row does not remove and re-add it.
            if (viewHolder.latexView.getChildAt(0) !== renderedLatexText)
                viewHolder.latexView.removeAllViews()
        }

        if (viewHolder.latexView.childCount == 0) {
            viewHolder.latexView.addView(renderedLatexText)
        }
    }

    private object NoOpConsumer : Function<List<LatexView>, Unit> {
        override fun apply(latexViews: List<LatexView>) {
        }
    }

    class GraphDetailsViewHolder(view:View) : RecyclerView.ViewHolder(view){
        val latexColor: View = view.findViewById(R.id.latexColor)
        val latexView: FrameLayout = view.findViewById(R.id.latexView)
    }
}
