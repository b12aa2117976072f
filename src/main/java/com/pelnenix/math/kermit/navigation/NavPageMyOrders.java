package com.pelnenix.math.kermit.navigation;

import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.pelnenix.math.features.home.HomeActivity;
import com.pelnenix.math.kermit.PelnenixKermitActivity;
import com.pelnenix.mobileapi.BasePelnenixKermitActivity;
import com.pelnenix.mobileapi.navigation.MyOrdersPresenter;
import com.pelnenix.sdk.kermit.NavigateOptions;
import com.pelnenix.sdk.log.Logger;

/**
 * Opens the account's orders page in a fresh web container over the home screen.
 */
public class NavPageMyOrders extends MyOrdersPresenter {

    private final BasePelnenixKermitActivity kermitActivity;

    public NavPageMyOrders(BasePelnenixKermitActivity activity) {
        super(activity);
        this.kermitActivity = activity;
    }

    @Override
    protected Intent createParentIntent() {
        return new Intent(activity, PelnenixKermitActivity.class)
                .putExtra(NavigateOptions.MOBILE_API_KEY_OPTIONS_KEY, kermitActivity.getAccountOptions());
    }

    @Override
    protected TaskStackBuilder createTaskStackBuilder() {
        return TaskStackBuilder.create(activity).addNextIntent(new Intent(activity, HomeActivity.class));
    }

    @Override
    protected void onOrdersOpened() {
        Logger.d("orders page opened");
    }
}
