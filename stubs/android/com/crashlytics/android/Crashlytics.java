/*
 * Stand-in for Crashlytics (com.crashlytics.android), which no registry serves: the Fabric kit
 * that holds the crash-report core. Only what the app calls.
 */
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    public final CrashlyticsCore core = new CrashlyticsCore();
}
