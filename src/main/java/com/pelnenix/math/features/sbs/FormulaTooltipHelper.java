/*
 * Shows a tooltip under an image anchor once and records that in the default shared preferences,
 * so helpers created later read the stored flag and skip it too. The constructor reads the flag
 * once into a cached field. showTooltip then checks and updates that field together with the
 * preference.
 */
package com.pelnenix.math.features.sbs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.ImageView;

import com.pelnenix.math.R;
import com.pelnenix.sdk.ui.PelnenixTooltip;

public class FormulaTooltipHelper {

    private static final String TOOLTIP_SHOWN_KEY = "new-formula-tooltip-shown";
    private final Context context;
    private final SharedPreferences preferences;
    /**
     * Cached copy of the stored flag, updated with the preference so that later calls do not read
     * preferences again.
     */
    private boolean tooltipShown;

    public FormulaTooltipHelper(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        tooltipShown = preferences.getBoolean(TOOLTIP_SHOWN_KEY, false);
    }

    public void showTooltip(ImageView anchor) {
        if (!tooltipShown) {
            // The flag is written and cached before the tooltip is built, so a failure while
            // building or showing still counts as shown. apply() writes the value to storage
            // asynchronously.
            preferences.edit().putBoolean(TOOLTIP_SHOWN_KEY, true).apply();
            tooltipShown = true;
            new PelnenixTooltip.TooltipBuilder(anchor.getContext())
                    .setAnchor(anchor)
                    .setGravity(Gravity.BOTTOM)
                    .setText(context.getString(R.string.tooltip_new_expression))
                    .build()
                    .show();
        }
    }

    public boolean isTooltipShown() {
        return tooltipShown;
    }
}
