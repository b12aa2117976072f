/*
 * Stand-in for Fabric's Kit (io.fabric.sdk.android), which no registry serves: the base of the
 * kits that Fabric.with starts. Only what the app calls.
 */
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    /** Called once by Fabric.with with the application context. */
    protected void onStart(Context context) {
    }
}
