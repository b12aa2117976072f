/*
 * RxJava function that ignores its input and always returns the Node given at construction,
 * replacing a Single's result with a fixed node.
 */
package com.pelnenix.math.features.sbs.steps;

import com.pelnenix.math.features.sbs.nodes.Node;

import io.reactivex.functions.Function;

public final class StepItemMapper implements Function<Object, Node> {

    private final Node item;

    public StepItemMapper(Node item) {
        this.item = item;
    }

    @Override
    public Node apply(Object obj) throws Exception {
        return item;
    }
}
