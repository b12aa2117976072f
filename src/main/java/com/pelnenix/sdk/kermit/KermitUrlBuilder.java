/*
 * Static helper that adds app-context query parameters to a page URL before it is loaded. Each
 * parameter goes through Utils.addParameterIfNeeded with the parsed original URI and the same
 * builder. The two feature flags come from config as Boolean objects, and null counts as off.
 * Adobe decoration is applied last, to the finished string.
 */
package com.pelnenix.sdk.kermit;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.pelnenix.sdk.analytics.AnalyticsService;
import com.pelnenix.sdk.utils.Utils;

import app.analytics.ConfigManager;

public class KermitUrlBuilder {

    public static final String THREAD_POOL_NAME = "kermit.thread_pool";
    public static final String PLATFORM_ANDROID = "android";

    /**
     * The private constructor prevents instances; only the static method is used.
     */
    private KermitUrlBuilder() {
    }

    public static String buildKermitUrl(String loadUrl, @NonNull ConfigManager config) {
        Uri initUri = Uri.parse(loadUrl);
        Uri.Builder builder = initUri.buildUpon();
        Utils.addParameterIfNeeded(initUri, builder, "is_in_app", Boolean.TRUE.toString());
        Utils.addParameterIfNeeded(initUri, builder, "app_version", config.getMarket());
        Utils.addParameterIfNeeded(initUri, builder, "app_platform", PLATFORM_ANDROID);
        Utils.addParameterIfNeeded(initUri, builder, "native_api_version", "3.0.0");
        Utils.addParameterIfNeeded(initUri, builder, "_mobile", "1");

        // The explicit null check comes before the value is unboxed, so a missing flag skips the
        // parameter instead of throwing.
        final Boolean paypalEnabled = config.getFoundation().getPaypalEnabled();
        if (paypalEnabled != null && paypalEnabled) {
            Utils.addParameterIfNeeded(initUri, builder, "paypal_enable", "1");
        }

        // The URL is built before decoration, so decorateUrl sees the full query with every
        // parameter added above.
        String finalUrl = builder.build().toString();
        final Boolean adobeAnalyticsEnabled = config.getFoundation().getAdobeAnalyticsEnabled();
        if (adobeAnalyticsEnabled != null && adobeAnalyticsEnabled) {
            finalUrl = AnalyticsService.decorateUrl(finalUrl);
        }
        return finalUrl;
    }
}
