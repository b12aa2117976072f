/*
 * Names of the keypad sections as string constants; only MAIN is visible outside this package.
 */
package com.pelnenix.math.features.keypad.lib;

public class KeypadSections {

    public static final String MAIN = "Main";
    static final String FUNCTIONS = "Functions";
    static final String CALCULUS = "Calculus";
    static final String MATRICES = "Matrices";
    static final String LETTERS = "Letters";
    static final String INEQUALITIES = "Inequalities";
}
