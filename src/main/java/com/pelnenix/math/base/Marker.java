package com.pelnenix.math.base;

/**
 * Marker interface.
 */
public interface Marker {
}
