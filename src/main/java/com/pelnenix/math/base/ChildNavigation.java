package com.pelnenix.math.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelnenix.math.base.error.ErrorView;
import com.pelnenix.math.features.home.tabs.HomeTabsController;

/**
 * Adding this interface to a Fragment allows it to behave like a parent and have fragment children.
 */
public interface ChildNavigation extends ErrorView {

    /**
     * Shows a specific tab in the hosting activity.
     */
    void showTab(HomeTabsController.HomeTab tab, Bundle bundle);

    /**
     * Adds the passed fragment as a child to this one, and adds it to the back stack.
     */
    void addChild(Fragment fragment);

    /**
     * Shows the camera tab.
     */
    void showCameraTab(String launchLocation);

    /**
     * Shows Keypad tab.
     */
    void showKeypadTab(String launchLocation);

    /**
     * Removes all child fragment.
     */
    void clearChildren();

    /**
     * Controls the back navigation in the fragment stack.
     *
     * Case 1: Child fragments:
     * -Removes one child fragment from the "stack".
     *
     * Case 2: No children:
     * - Does not handle the back press.
     */
    boolean handleBackPressed();

    /**
     * Hides the indicator shown by showProgressBar. Implementations should accept a call when
     * nothing is showing.
     */
    void hideProgressBar();

    /**
     * Pops the last child fragment.
     */
    boolean popChild();

    /**
     * Removes the passed child (top) fragment.
     */
    void removeChild(Fragment fragment);

    /**
     * Replaces all child fragments with the passed one.
     */
    void replaceChild(Fragment fragment);

    /**
     * Shows a progress indicator until hideProgressBar is called. Callers should pair each call
     * with hideProgressBar.
     */
    void showProgressBar();

    /**
     * Clears all child fragments and adds a new child, with specified bundle
     */
    void resetChild(Bundle bundle);
}
