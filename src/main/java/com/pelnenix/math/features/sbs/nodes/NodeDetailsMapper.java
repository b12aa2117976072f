/*
 * Converts a Node into the NodeDetails describing its displayed row.
 */
package com.pelnenix.math.features.sbs.nodes;

public interface NodeDetailsMapper {
    NodeDetails toDetails(Node node);
}
