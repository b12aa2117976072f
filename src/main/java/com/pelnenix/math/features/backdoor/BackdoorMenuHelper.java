/*
 * Adds a menu entry that opens BackdoorPrefActivity, but only when the config reports test mode
 * enabled.
 */
package com.pelnenix.math.features.backdoor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import app.analytics.ConfigRegistry;

import com.pelnenix.config.ConfigData;
import com.pelnenix.math.R;

public class BackdoorMenuHelper {

    /**
     * Adds the backdoor item for test builds (ConfigData.configTestEnabled), none otherwise.
     */
    public static void addMenuItems(Menu menu, Context context, Activity activity) {
        // Boolean.TRUE.equals treats a null flag the same as false, so no item is added.
        if (Boolean.TRUE.equals(((ConfigData) ConfigRegistry.getConfigData()).getConfigTestEnabled())) {
            menu.add(R.string.backdoor_title).setOnMenuItemClickListener(item -> openBackdoorPrefs(context, activity, item));
        }
    }

    /**
     * Returning true marks the click as handled.
     */
    private static boolean openBackdoorPrefs(Context context, Activity activity, MenuItem item){
        activity.startActivity(new Intent(context, BackdoorPrefActivity.class));
        return true;
    }
}
