/*
 * Supplies solution nodes asynchronously as RxJava Singles: initial, evaluated and flattened
 * lists, nodes relative to a target within a list, and synchronous checks for remaining nodes and
 * a count.
 */
package com.pelnenix.math.features.sbs.nodes;

import io.reactivex.Single;

import java.util.List;

public interface NodeProvider {

    Single<List<Node>> loadChildren(List<Node> nodeList, Node target);

    Single<List<Node>> loadAfter(List<Node> nodeList, Node target);

    Single<Node> nextNode(List<Node> nodeList, Node target);

    Single<List<Node>> loadInitial();

    Single<List<Node>> loadEvaluated();

    Single<List<Node>> loadFlattened();

    boolean hasMoreNodes();

    int count();
}
