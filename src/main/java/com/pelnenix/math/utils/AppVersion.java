package com.pelnenix.math.utils;

import math.config.MathBuildConfig;

/**
 * The app's version as shown on the About and backdoor screens.
 */
public final class AppVersion {

    private AppVersion() {
    }

    public static String getVersionName() {
        return MathBuildConfig.VERSION_NAME;
    }

    /**
     * Version name, code and build, e.g. "1.18.0 (348) production release".
     */
    public static String getVersionString() {
        return MathBuildConfig.VERSION_NAME + " (" + MathBuildConfig.VERSION_CODE + ") "
                + MathBuildConfig.FLAVOR + " " + MathBuildConfig.BUILD_TYPE;
    }
}
