/*
 * Contract for objects that expose a String identifier.
 */
package com.pelnenix.sdk.auth;

public interface Identifiable {
    String getIdentifier();
}
