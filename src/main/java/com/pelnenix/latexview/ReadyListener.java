/*
 * Notified by MicroServiceManager when its render service can accept tasks.
 */
package com.pelnenix.latexview;

public interface ReadyListener {
    void onReady(MicroServiceManager instance);
}
