/*
 * Callback pair notified when network connectivity comes back or is lost.
 */
package com.pelnenix.sdk.network.monitor;

public interface IPelnenixNWStateListener {
    void networkAvailable();
    void networkUnavailable();
}
