package com.pelnenix.math.features.help;

/**
 * Sets NanoRepBrowserActivity's own injected field (DaggerAppComponent sets the inherited ones).
 */
public final class NanoRepBrowserActivity_MembersInjector {
    private NanoRepBrowserActivity_MembersInjector() {
    }

    public static void injectHelpAnalytics(NanoRepBrowserActivity instance, HelpAnalytics helpAnalytics) {
        instance.helpAnalytics = helpAnalytics;
    }
}
