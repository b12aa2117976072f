package com.pelnenix.math.kermit.navigation;

import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.pelnenix.math.features.home.HomeActivity;
import com.pelnenix.mobileapi.BasePelnenixKermitActivity;
import com.pelnenix.mobileapi.navigation.HomePresenter;

/**
 * Back to the app's home screen, as the only screen of the task.
 */
public class NavPageHome extends HomePresenter {

    public NavPageHome(BasePelnenixKermitActivity activity) {
        super(activity);
    }

    @Override
    protected TaskStackBuilder createBackStack() {
        return TaskStackBuilder.create(activity).addNextIntent(new Intent(activity, HomeActivity.class));
    }
}
