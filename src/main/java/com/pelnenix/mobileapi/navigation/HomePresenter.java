/*
 * Navigates home by starting every activity in the back stack a subclass builds. No params class
 * is registered, and the params argument is ignored.
 */
package com.pelnenix.mobileapi.navigation;

import android.app.Activity;

import androidx.core.app.TaskStackBuilder;

import com.pelnenix.sdk.kermit.NavigateOptions;
import com.pelnenix.sdk.kermit.navigation.ActivityNavigationHandler;

public abstract class HomePresenter extends ActivityNavigationHandler {

    public HomePresenter(Activity activity) {
        super(activity, null);
    }

    @Override
    protected boolean handleWithParams(NavigateOptions navigateOptions, Object o) {
        // startActivities launches the whole stack at once, so the last intent that
        // createBackStack added ends up on top.
        createBackStack().startActivities();
        return true;
    }

    @Override
    public String getKey() {
        return PageType.HOME.name();
    }

    protected abstract TaskStackBuilder createBackStack();
}
