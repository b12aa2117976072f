/*
 * Turns a layout Node into the NodeDetails it displays, reading content from the SbsNodeProvider
 * by node type. Every node gets the provider's title first, and graph, input, method, result and
 * review nodes then get their own fields. The four step types hand the prefilled details and the
 * provider to a StepNodeDecorator and return whatever it yields. Header, new-formula, loader and
 * non-subscriber nodes keep only the title, and any other type throws.
 */
package com.pelnenix.math.features.sbs.steps

import com.pelnenix.math.features.review.ReviewProvider
import com.pelnenix.math.features.sbs.transform.SolutionTransformer
import com.pelnenix.math.features.sbs.decorator.StepNodeDecorator
import com.pelnenix.math.features.sbs.di.SbsNodeProvider
import com.pelnenix.math.features.sbs.nodes.Node
import com.pelnenix.math.features.sbs.nodes.NodeDetails
import com.pelnenix.math.features.sbs.nodes.NodeDetailsMapper

class SbsNodeBinder(private val provider: SbsNodeProvider, private val reviewProvider: ReviewProvider) :
    NodeDetailsMapper {

    /**
     * One decorator is made per binder and reused for every step node.
     */
    private val sbsStepNodePresenter: SolutionTransformer =
        StepNodeDecorator()

    override fun toDetails(node: Node): NodeDetails {
        val details = NodeDetails(node)
        details.title = provider.title
        when (node.nodeType) {
            Node.NodeType.GRAPH -> {
                details.graphText = provider.graphExpression
                details.note = provider.formulaText
            }
            Node.NodeType.INPUT -> {
                details.inputText = provider.inputLabel
                details.graphText = provider.graphExpression
                details.note = provider.formulaText
                details.description = provider.helpText
            }
            Node.NodeType.METHOD -> {
                details.method = provider.method
            }
            Node.NodeType.RESULT -> {
                details.resultText = provider.resultText
            }
            Node.NodeType.STEP_FULL, Node.NodeType.STEP_BOTTOM, Node.NodeType.STEP_MIDDLE, Node.NodeType.STEP_TOP -> {
                // This returns early, so the decorator's result is returned in place of the
                // details that the common return below would give.
                return sbsStepNodePresenter.transform(details, provider)
            }
            Node.NodeType.STEPS_HEADER, Node.NodeType.NEW_FORMULA, Node.NodeType.LOADER, Node.NodeType.NONE_SUBSCRIBER, Node.NodeType.NONE_SUBSCRIBER_PROMO -> {
            }
            Node.NodeType.REVIEW -> {
                details.review = reviewProvider.review
            }
            else -> {
                // A node type not listed above fails here, so each new type needs its own branch.
                throw UnsupportedOperationException()
            }
        }
        return details
    }
}
