/*
 * Shows the gallery upload tooltip at most once per stored preference state. The constructor reads
 * a shared-preferences flag, and showTooltip shows the tooltip, records an analytics view and
 * saves the flag only when that flag was false.
 */
package com.pelnenix.math.features.gallery;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.annotation.VisibleForTesting;

import com.pelnenix.math.R;
import com.pelnenix.math.features.ocr.screens.camera.CameraAnalytics;
import com.pelnenix.sdk.ui.PelnenixTooltip;

public class GalleryTooltipHelper {

    private final static String TOOLTIP_SHOWN_PREF = "gallery-tooltip-shown";
    private final SharedPreferences preferences;
    private final CameraAnalytics analytics;
    private final Context context;
    /**
     * Read once in the constructor and never refreshed, so the preference write in showTooltip
     * affects only helpers constructed afterwards.
     */
    private final boolean tooltipShown;


    public GalleryTooltipHelper(Context context, CameraAnalytics analytics) {
        this.context = context;
        this.analytics = analytics;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        tooltipShown = preferences.getBoolean(TOOLTIP_SHOWN_PREF, false);
    }

    // Lets tests set whether the tooltip was already shown
    @VisibleForTesting
    public static void setTooltipShown(Context context, boolean shown) {
        // commit writes synchronously, so the value is already stored when a test builds a helper
        // right after this call.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(TOOLTIP_SHOWN_PREF, shown)
                .commit();
    }

    public void showTooltip(ImageView anchor) {
        if(!tooltipShown) {
            analytics.trackGalleryTooltipViewed();
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a helper constructed next already reads true.
            preferences.edit().putBoolean(TOOLTIP_SHOWN_PREF, true).apply();
            new PelnenixTooltip.TooltipBuilder(context)
                    .setAnchor(anchor)
                    .setGravity(Gravity.TOP)
                    .setText(R.string.tooltip_upload_from_gallery)
                    .build()
                    .show();
        }
    }
}
