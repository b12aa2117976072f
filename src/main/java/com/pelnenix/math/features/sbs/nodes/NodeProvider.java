package com.pelnenix.math.features.sbs.nodes;

import d.a.g0;

import java.util.List;

/**
 * Supplies the solution nodes; NodeListPresenter chains the flattened, evaluated and initial
 * loads.
 */
public interface NodeProvider {

    g0<List<Node>> loadChildren(List<Node> nodeList, Node target);

    g0<List<Node>> loadAfter(List<Node> nodeList, Node target);

    g0<Node> nextNode(List<Node> nodeList, Node target);

    g0<List<Node>> loadInitial();

    g0<List<Node>> loadEvaluated();

    g0<List<Node>> loadFlattened();

    boolean hasMoreNodes();

    int count();
}
