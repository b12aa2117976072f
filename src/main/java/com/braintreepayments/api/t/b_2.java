/*
 * Declares no fields or methods, only a private no-argument constructor.
 */
package com.braintreepayments.api.t;

/**
 * Not instantiable.
 */
public final class b_2 {

    private b_2() {
    }
}
