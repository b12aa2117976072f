/*
 * Dependency-injection factory for AdobeAnalyticsHelper. get, newHelper and createHelper each
 * construct a new helper, so the helper's singleton scope is not enforced here. create always
 * returns the one shared factory instance.
 */
package com.pelnenix.sdk.analytics.adobe;

import dagger.internal.Factory;

public final class AdobeAnalyticsHelperFactory implements Factory<AdobeAnalyticsHelper> {
    private static final AdobeAnalyticsHelperFactory INSTANCE = new AdobeAnalyticsHelperFactory();

    @Override
    public AdobeAnalyticsHelper get() {
        return AdobeAnalyticsHelperFactory.createHelper();
    }

    public static AdobeAnalyticsHelperFactory create() {
        return INSTANCE;
    }

    public static AdobeAnalyticsHelper newHelper() {
        return new AdobeAnalyticsHelper();
    }


    public static AdobeAnalyticsHelper createHelper() {
        return new AdobeAnalyticsHelper();
    }
}
