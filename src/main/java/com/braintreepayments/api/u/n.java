package com.braintreepayments.api.u;

import androidx.annotation.MainThread;

/**
 * A runnable that reports whether it can run.
 */
public interface n {

    /**
     * Nothing in this type stops run being called while a() returns false.
     */
    @MainThread
    void run();

    /** Whether this can run now. */
    boolean a();
}
