/*
 * Singleton ConfigSettings whose key and id getters pass their flag to native methods from the
 * config-lib library, while its other getters return fixed values. The static block loads the
 * library before INSTANCE is created, so every native call finds it loaded.
 */
package com.pelnenix.math.app;

import app.analytics.ConfigSettings;

public class MathIAppBuildConfig implements ConfigSettings {

    static {
        // Static initializers run in textual order, so the library is loaded before the INSTANCE
        // field below is assigned.
        System.loadLibrary("config-lib");
    }

    private static final MathIAppBuildConfig INSTANCE = new MathIAppBuildConfig();

    private static final String APP_NAME =  "acme-Math";

    private static final String APP_SLUG = "acmeMath";

    private MathIAppBuildConfig() {

    }

    public static MathIAppBuildConfig getInstance() {
        return INSTANCE;
    }

    @Override
    public String getPublicKey(boolean isProductionBranch) {
        // Hands the flag to the native method unchanged.
        return pelnenixPublicKey(isProductionBranch);
    }

    @Override
    public String getPrivateKey(boolean isProductionBranch) {
        // getPrivateKey returns androidClientId, while getSecretKey returns pelnenixPrivateKey.
        return androidClientId(isProductionBranch);
    }

    @Override
    public Boolean isProduction() {
        // Always true, so callers such as MathApplication.initSdkConfig always choose the
        // production path.
        return true;
    }

    @Override
    public String getSecretKey(boolean isProductionBranch) {
        // Delegates to the native private-key method, passing the same flag through.
        return pelnenixPrivateKey(isProductionBranch);
    }

    @Override
    public String getPlatform() {
        return APP_NAME;
    }

    @Override
    public String getMarket() {
        return "1.18.0";
    }

    /**
     * Implemented in the native library; the Java side only passes the flag through.
     */
    public native String pelnenixPrivateKey(boolean isProductionBranch);

    public native String pelnenixPublicKey(boolean isProductionBranch);

    public native String androidClientId(boolean isProductionBranch);

    @Override
    public String getLocale() {
        return "acme://";
    }

    @Override
    public String getCountry() {
        return APP_SLUG;
    }

    @Override
    public int getVersionCode() {
        return 348;
    }

    /**
     * Native, like the key getters; MathApplication calls it with true when it builds the feature
     * configuration settings.
     */
    public native String featureConfigurationId(boolean isProductionBranch);
}
