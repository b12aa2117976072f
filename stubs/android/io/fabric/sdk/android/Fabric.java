/*
 * Stand-in for Fabric (io.fabric.sdk.android), which no registry serves: starts the given kits
 * once for the process. Only what the app calls.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Fabric {
    private static Fabric instance;
    private final List<Kit> kits = new ArrayList<>();

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (instance == null) {
            instance = new Fabric();
            for (Kit kit : kits) {
                // Kits start here synchronously, on the calling thread, while Fabric itself starts
                // them in background tasks.
                kit.onStart(context.getApplicationContext());
                instance.kits.add(kit);
            }
        }
        return instance;
    }
}
