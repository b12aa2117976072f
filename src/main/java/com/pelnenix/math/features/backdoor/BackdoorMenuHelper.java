package com.pelnenix.math.features.backdoor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

public class BackdoorMenuHelper {

    public static void addMenuItems(Menu menu, Context context, Activity activity) {
        // no menu items are added
    }

    /**
     * Opens BackdoorPrefActivity. Returning true marks the menu click as handled.
     */
    private static boolean openBackdoorPrefs(Context context, Activity activity, MenuItem item){
        activity.startActivity(new Intent(context, BackdoorPrefActivity.class));
        return true;
    }
}
