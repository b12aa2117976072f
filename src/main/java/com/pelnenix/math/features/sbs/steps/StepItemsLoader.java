/*
 * Builds the flat list of display nodes for a step-by-step solution screen, and expands or
 * collapses nested steps within it. Node content comes from the SbsNodeProvider's current
 * solution. The AccessManager decides whether real steps and the trailing actions appear, or the
 * non-subscriber placeholder nodes instead. loadInitial and loadEvaluated build the same list, but
 * only the evaluated build walks first-child chains and records the deepest depth, which count()
 * later reports. loadAfter produces a top/middle/bottom block for one node's sub-steps, while
 * loadChildren and nextNode remove a node's descendants from a list in place.
 */
package com.pelnenix.math.features.sbs.steps;

import app.access.AccessManager;
import app.analytics.ConfigRegistry;
import app.math.latex.SbsNodeType;

import com.pelnenix.config.ConfigData;
import com.pelnenix.math.features.sbs.di.SbsNodeProvider;
import com.pelnenix.math.features.sbs.model.Step;
import com.pelnenix.math.features.sbs.nodes.Node;
import com.pelnenix.math.features.sbs.nodes.Node.NodeBackground;
import com.pelnenix.math.features.sbs.nodes.Node.NodeType;
import com.pelnenix.math.features.sbs.nodes.NodeProvider;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class StepItemsLoader implements NodeProvider {

    private final AccessManager subscriptionState;
    private final SbsNodeProvider solutionHolder;

    /**
     * Stays -1 until loadEvaluated runs. Each evaluated build keeps the largest depth seen so far,
     * so the value never decreases across calls.
     */
    private int maxStepDepth = -1;

    public StepItemsLoader(AccessManager subscriptionState, SbsNodeProvider solutionHolder) {
        this.solutionHolder = solutionHolder;
        this.subscriptionState = subscriptionState;
    }

    /**
     * Order of the list: input, optional method and steps header, then steps or placeholders, then
     * result, then review, graph and new-formula for users with access.
     */
    private List<Node> buildItems(boolean evaluated) {
        List<Node> items = new ArrayList<>();

        Node newInput = Node.input();
        newInput.setText(SbsNodeType.Term, solutionHolder.getSolution().getLabel());
        items.add(newInput);

        if (solutionHolder.getSolution().getMethod() != null) items.add(Node.method());
        if (solutionHolder.isExpanded()) items.add(Node.stepsHeader());

        if (subscriptionState.hasAccess()) {

            List<Step> stepsResult = solutionHolder.getSolution().getSteps();
            for (int i = 0; i < stepsResult.size(); i++) {
                Node stepNode = Node.ofStep(i, stepsResult.get(i).hasSteps());
                stepNode.applyStep(stepsResult.get(i));
                items.add(stepNode);
                // Returns the depth of the first-child chain under step i. A step with no
                // sub-steps gives 1. A step whose first sub-step has one sub-step of its own gives
                // 3: calls at depth 1 and 2 each add a node, and the call at depth 3 finds no
                // steps and returns.
                if (evaluated) maxStepDepth = Math.max(addStepsRecursive(stepNode, stepsResult.get(i).getSteps(), items, 0), maxStepDepth);
            }
        } else {
            items.addAll(Node.noneSubscriberNodes());
        }

        Node result = Node.result();
        // The result text is filled only once the holder reports ready; otherwise an empty result
        // node is added.
        if (solutionHolder.isReady()) result.setText(SbsNodeType.Term, solutionHolder.getResultText());
        items.add(result);

        if (subscriptionState.hasAccess()) {
            items.add(Node.review());

            // Whether the graph node appears depends on the global config data, cast to
            // ConfigData.
            if (((ConfigData) ConfigRegistry.getConfigData()).getGraphEnabled()) {
                items.add(Node.graph());
            }

            items.add(Node.newFormula());
        }

        return items;
    }

    @Override
    public Single<List<Node>> loadChildren(List<Node> items, Node node) {
        List<Node> listNew = new ArrayList<>();

        if (items.contains(node)) {
            int position = items.indexOf(node);
            for (Node item : items) if (node.isParentOf(item)) listNew.add(item);
            for (Node item : items) if (node.hasSamePath(item)) listNew.add(item);
            if (items.removeAll(listNew)) {
                node.updateNodeType();
                items.add(position, node);
            }
        }

        return Single.just(listNew);
    }

    @Override
    public Single<List<Node>> loadInitial() {
        return Single.just(buildItems(false));
    }

    @Override
    public int count() {
        // Deepest first-child chain found by loadEvaluated, or -1 if it has not run yet.
        return maxStepDepth;
    }

    @Override
    public Single<List<Node>> loadEvaluated() {
        return Single.just(buildItems(true));
    }

    @Override
    public Single<List<Node>> loadFlattened() {
        List<Node> items = new ArrayList<>();
        Node newInput = Node.input();
        newInput.setText(SbsNodeType.Term, solutionHolder.getSolution().getLabel());
        items.add(newInput);
        if (solutionHolder.getSolution().getMethod() != null) items.add(Node.method());
        if (solutionHolder.isExpanded()) items.add(Node.stepsHeader());
        if (subscriptionState.hasAccess()) items.add(Node.loader());
        else items.addAll(Node.noneSubscriberNodes());
        return Single.just(items);
    }

    @Override
    public Single<List<Node>> loadAfter(List<Node> items, Node targetNode) {
        // Builds the nodes of the nested steps under the given node
        List<Node> nodes = new ArrayList<>();
        // May be null when no steps exist at that path; the block is then only the top and bottom
        // nodes.
        List<Step> stepsResult = solutionHolder.getStepsAt(targetNode.getPath());
        // Top node of the nested block
        Node nodeTop = Node.ofTop(targetNode.getPath());
        nodeTop.copyTextsFrom(targetNode);
        // The target's resolved mode is toggled once for the top and bottom nodes, and twice for
        // the middle steps.
        NodeBackground background = NodeBackground.toggleInvert(resolveStepMode(targetNode));
        nodeTop.setBackground(background);
        nodes.add(nodeTop);
        // Nested steps get the opposite background
        if (stepsResult != null) {
            for (int i = 0; i < stepsResult.size(); i++) {
                boolean hasSteps = stepsResult.get(i).hasSteps();
                Node stepNode = Node.ofMiddle(targetNode.getPath(), i, hasSteps);
                stepNode.applyStep(stepsResult.get(i));
                stepNode.setBackground(NodeBackground.toggleInvert(background));
                nodes.add(stepNode);
            }
        }
        // Bottom node of the nested block
        Node nodeBottom = Node.ofBottom(targetNode.getPath());
        nodeBottom.copyTextsFrom(targetNode);
        nodeBottom.setBackground(background);
        nodes.add(nodeBottom);
        return Single.just(nodes);
    }

    @Override
    public boolean hasMoreNodes() {
        // Further nodes are offered only to users with access.
        return subscriptionState.hasAccess();
    }

    /**
     * Appends only the first child at each level, so the depth counts that single chain and not
     * any other branch.
     */
    private int addStepsRecursive(Node parent, List<Step> subsets, List<Node> allSteps, int stepDepth) {
        stepDepth++;
        if (subsets != null && subsets.size() > 0) {
            boolean hasSteps = subsets.get(0).hasSteps();
            Node stepNode = Node.ofMiddle(parent.getPath(), 0, hasSteps);
            stepNode.applyStep(subsets.get(0));
            allSteps.add(stepNode);
            return addStepsRecursive(stepNode, subsets.get(0).getSteps(), allSteps, stepDepth);
        } else {
            return stepDepth;
        }
    }

    @Override
    public Single<Node> nextNode(List<Node> items, Node node) {
        if (items.contains(node) && node != null) {
            for (Node item : items) {
                if (!item.isExpanded() && item.getNodeType() == NodeType.STEP_TOP) {
                    return loadChildren(items, item).map(new StepItemMapper(item));
                }
            }
        }
        return Single.just(new Node(NodeType.UNDEFINED));
    }

    // Background that the nested steps of this node are based on
    private NodeBackground resolveStepMode(Node node) {
        // A STEP_MIDDLE node with a DEFAULT background maps to INVERT, other STEP_MIDDLE
        // backgrounds are toggled, and any other node type keeps its own background.
        if (node.getNodeType() == NodeType.STEP_MIDDLE) {
            return node.getBackground() == NodeBackground.DEFAULT
                    ? NodeBackground.INVERT
                    : NodeBackground.toggleInvert(node.getBackground());
        } else {
            return node.getBackground();
        }
    }

}
