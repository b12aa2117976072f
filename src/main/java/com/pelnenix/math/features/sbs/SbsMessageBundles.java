/*
 * Stores a message string under the "message" key of a Bundle and reads it back, returning "" when
 * the bundle is null or the key is missing.
 */
package com.pelnenix.math.features.sbs;

import android.os.Bundle;

public final class SbsMessageBundles {

    public static String getMessage(Bundle bundle) {

        return bundle != null ? bundle.getString("message", "") : "";
    }

    public static Bundle createBundle(String message) {

        Bundle bundle = new Bundle();
        bundle.putString("message", message);

        return bundle;
    }

}
