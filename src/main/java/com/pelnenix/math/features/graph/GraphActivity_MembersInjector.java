package com.pelnenix.math.features.graph;

import app.math.latex.LatexAnalyticsReporter;

import com.pelnenix.math.utils.storage.BundleStore;

/**
 * Sets GraphActivity's own injected fields; the app graph fills the base activity's fields first.
 */
public final class GraphActivity_MembersInjector {

    private GraphActivity_MembersInjector() {
    }

    public static void injectLatexAnalyticsReporter(GraphActivity instance, LatexAnalyticsReporter latexAnalyticsReporter) {
        instance.latexAnalytics = latexAnalyticsReporter;
    }

    public static void injectBundleStore(GraphActivity instance, BundleStore bundleStore) {
        instance.bundleManager = bundleStore;
    }
}
