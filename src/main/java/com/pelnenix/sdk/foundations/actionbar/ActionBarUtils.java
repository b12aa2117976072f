package com.pelnenix.sdk.foundations.actionbar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.pelnenix.sdk.ui.PelnenixToolbar;

/**
 * Static helpers for the activity's support action bar. Every method but setToolbarTitle does
 * nothing when the activity has no support action bar.
 */
public class ActionBarUtils {

    /**
     * Show the title on the action bar and sets it
     */
    public static void setActionBarTitle(AppCompatActivity activity, String title) {
        ActionBar actionBar = activity.getSupportActionBar();

        // getSupportActionBar returns null when the activity has no action bar, so the call then
        // does nothing.
        if (actionBar == null) {
            return;
        }

        // Title display is turned on first, because a title set while title display is off stays
        // hidden.
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(title);
    }

    /**
     * Show the title on the action bar and sets it
     */
    public static void setActionBarTitleRes(AppCompatActivity activity, int title) {
        ActionBar actionBar = activity.getSupportActionBar();

        if (actionBar == null) {
            return;
        }

        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(title);
    }

    /**
     * Show the home icon, the up navigation button and the title
     */
    public static void configureActionBar(AppCompatActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();

        if (actionBar == null) {
            return;
        }

        // This overload replaces the whole display-option mask, so any flag not listed, such as
        // the custom view, is cleared.
        actionBar.setDisplayOptions(
                ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
    }

    /**
     * Display the Action Bar
     */
    public static void showActionBar(AppCompatActivity activity) {
        // The null check guards the second getSupportActionBar lookup.
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().show();
        }
    }

    /**
     * Displays only the icon in the action bar
     */
    public static void setIconOnlyActionBar(AppCompatActivity activity, int iconRes) {
        ActionBar actionBar = activity.getSupportActionBar();

        if (actionBar == null) {
            return;
        }

        // Title and custom view are turned off so the icon is the only content left.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setIcon(iconRes);
    }

    /**
     * Hide the Action Bar
     */
    public static void hideActionBar(AppCompatActivity activity) {
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().hide();
        }
    }

    /**
     * Hide the action bar title
     */
    public static void hideActionBarTitle(AppCompatActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();

        if (actionBar == null) {
            return;
        }

        actionBar.setDisplayShowTitleEnabled(false);
    }

    /**
     * Set action bar icon
     */
    public static void setActionBarIcon(AppCompatActivity activity, int icon) {
        ActionBar actionBar = activity.getSupportActionBar();

        if (actionBar == null) {
            return;
        }

        actionBar.setIcon(icon);
    }

    /**
     * Takes the toolbar directly and has no null check, so toolbar must be non-null.
     */
    public static void setToolbarTitle(PelnenixToolbar toolbar, String s) {
        toolbar.setTitleWithGenericDesign(s);
    }
}
