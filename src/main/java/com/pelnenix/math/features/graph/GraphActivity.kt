/*
 * Shows a graph of the expressions stored in BundleStore's Graph section, with a list of those
 * expressions in a collapsible details panel. onCreate loads the expressions, gives them to the
 * list adapter, and registers the activity as the GraphView callback. When the GraphView reports
 * that it is ready, graphViewReady pushes the same expressions into it, so they must already be
 * loaded by then. Tapping the details header expands or collapses the panel with a height
 * animation, and isToggled tracks which state it is in.
 */
package com.pelnenix.math.features.graph

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.pelnenix.math.R
import com.pelnenix.math.base.BaseActivity
import app.math.latex.LatexAnalyticsReporter
import com.pelnenix.math.features.latex.impl.LatexInteractorImpl
import com.pelnenix.math.features.mysolutions.MySolutionRecyclerView
import com.pelnenix.math.utils.storage.BundleStore
import dagger.android.AndroidInjection
import javax.inject.Inject

class GraphActivity : BaseActivity(), GraphView.IGraphView {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, GraphActivity::class.java))
        }
    }

    @Inject
    lateinit var latexAnalytics: LatexAnalyticsReporter

    @Inject
    lateinit var bundleManager: BundleStore

    /**
     * True while the panel is expanded; it flips only when an expand or collapse animation ends.
     */
    private var isToggled = false
    /**
     * Duration in milliseconds, shared by the arrow rotation and the height animation so the two
     * finish together.
     */
    private var TOGGLE_DURATION = 200L

    lateinit var graphView: GraphView
    lateinit var expressions: Expressions
    lateinit var arrowList: ImageView
    lateinit var recyclerView: MySolutionRecyclerView
    lateinit var adapter: GraphAdapter
    lateinit var latexInteractor: LatexInteractorImpl

    override fun inject() {
        AndroidInjection.inject(this)
    }

    override fun notSupportedTerm() {
    }

    override fun resultFromGraphView(expressions: Expressions) {
    }

    /**
     * The GraphView calls this after setCallback, using the expressions loaded in onCreate.
     */
    override fun graphViewReady() {
        graphView.setTerm(expressions)
    }

    override fun bridgeAnalyticsEvent(eventName: String) {
    }


    override fun onGraphWebClick() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_graph)
        // Loaded first, because the adapter built below and graphViewReady both read this
        // property.
        expressions = bundleManager.load(BundleStore.Section.Graph, Expressions::class.java)
        graphView = findViewById(R.id.graphView)
        arrowList = findViewById(R.id.arrowList)
        recyclerView = findViewById(R.id.recyclerView)
        latexInteractor = LatexInteractorImpl(this, latexAnalytics)
        adapter = GraphAdapter(expressions, latexInteractor)
        recyclerView.adapter = adapter
        recyclerView.setLatexInteractor(latexInteractor)
        graphView.setCallback(this)
        val root: LinearLayout = findViewById(R.id.graphDetails)
        val layout: View = root.findViewById(R.id.personEntryBody) as RelativeLayout
        resetGraphDetails(layout)
        root.setOnClickListener {
            toggleGraphDetails(root.findViewById(R.id.personEntryBody) as RelativeLayout)
        }
    }

    // Expands or collapses the details panel and rotates the arrow accordingly
    private fun toggleGraphDetails(view: View) {
        val animator = arrowList.animate()
        animator.duration = TOGGLE_DURATION
        if (isToggled) animator.rotation(0f).start()
        else animator.rotation(180f).start()
        // The body is measured at its parent's exact width with an unconstrained height, which
        // gives its full content height even while its layout height is 0.
        view.measure(View.MeasureSpec.makeMeasureSpec((view.parent as View).width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val expandedHeight: Int = view.measuredHeight
        // With a measured height of 300 px, a collapsed panel animates from 0 to 300 and an
        // expanded one from 300 to 0.
        ValueAnimator.ofInt(if (isToggled) expandedHeight else 0, if (isToggled) 0 else expandedHeight)
                .setDuration(TOGGLE_DURATION).apply {
                    addUpdateListener { valueAnimator ->
                        val curHeight = valueAnimator.animatedValue as Int
                        // Writing the height on every frame and requesting layout makes the parent
                        // re-layout as the panel grows or shrinks.
                        view.layoutParams.height = curHeight
                        view.requestLayout()
                    }
                    interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animator: Animator) {
                        }

                        override fun onAnimationEnd(animator: Animator) {
                            // isToggled still holds the old state here, so false means the panel
                            // has just finished expanding.
                            if (!isToggled)
                                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                            isToggled = !isToggled
                        }

                        override fun onAnimationCancel(animator: Animator) {
                        }

                        override fun onAnimationStart(animator: Animator) {
                        }
                    })
                }.start()
    }

    /**
     * Collapses the body at once, with no animation, and clears the flag, but only if the panel is
     * expanded.
     */
    private fun resetGraphDetails(body: View) {
        if (isToggled) {
            body.layoutParams.height = 0
            body.requestLayout()
            isToggled = false
        }
    }
}
