/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelnenix.mobileapi.stub;

public class Placeholder {
}
