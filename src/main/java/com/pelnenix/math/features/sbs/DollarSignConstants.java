/*
 * Holds the single dollar-sign character that DollarSignUtils searches strings for.
 */
package com.pelnenix.math.features.sbs;

public interface DollarSignConstants {
    char DOLLAR_SIGN = '$';
}
