/*
 * Contract for producing a NodeDetails from the current one, given an SbsNodeProvider passed in as
 * aliasRegistrar.
 */
package com.pelnenix.math.features.sbs.transform;

import com.pelnenix.math.features.sbs.di.SbsNodeProvider;
import com.pelnenix.math.features.sbs.nodes.NodeDetails;

public interface SolutionTransformer {

    NodeDetails transform(NodeDetails currentNode, SbsNodeProvider aliasRegistrar);
}
