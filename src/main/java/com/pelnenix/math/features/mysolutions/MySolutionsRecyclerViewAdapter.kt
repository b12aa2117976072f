/*
 * Shows My Solutions rows whose content is a prebuilt LatexView rather than a view inflated for
 * each row. setItems replaces both lists together and rebinds every row. Each bind empties the
 * row's container and then moves the view for that position into it.
 */
package com.pelnenix.math.features.mysolutions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelnenix.latexview.LatexView
import com.pelnenix.math.R

/**
 * Rows of My Solutions: each shows the rendered LatexView of its solution's term inside
 * R.id.mathRendererView (the views come from the latex interactor, in the order of the solutions).
 */
class MySolutionsRecyclerViewAdapter : RecyclerView.Adapter<MySolutionsRecyclerViewAdapter.ViewHolder>() {
    private var solutions: List<MySolution> = emptyList()
    private var latexViews: List<LatexView> = emptyList()

    /**
     * The two lists are matched by index, so latexViews[i] is shown for solutions[i]. The row
     * count follows solutions only, so a row without a matching view stays empty.
     */
    fun setItems(solutions: List<MySolution>, latexViews: List<LatexView>) {
        this.solutions = solutions
        this.latexViews = latexViews
        notifyDataSetChanged()
    }

    fun getItem(position: Int): MySolution = solutions[position]

    override fun getItemCount(): Int = solutions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_solution, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Clears whatever the recycled holder showed before, so a row never shows two formulas.
        holder.container.removeAllViews()
        latexViews.getOrNull(position)?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
            holder.container.addView(view)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: ViewGroup = itemView.findViewById(R.id.mathRendererView)
    }
}
