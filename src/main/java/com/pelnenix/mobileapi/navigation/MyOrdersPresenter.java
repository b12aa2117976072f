/*
 * Opens the orders screen in four steps: it takes a back stack from a subclass, adds the
 * subclass's parent intent on top, starts the stack and then calls onOrdersOpened. No params class
 * is registered, and every request counts as handled.
 */
package com.pelnenix.mobileapi.navigation;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.pelnenix.sdk.kermit.NavigateOptions;
import com.pelnenix.sdk.kermit.navigation.ActivityNavigationHandler;

public abstract class MyOrdersPresenter extends ActivityNavigationHandler {

    public MyOrdersPresenter(Activity activity) {
        super(activity, null);
    }

    @Override
    protected boolean handleWithParams(NavigateOptions navigateOptions, Object o) {
        TaskStackBuilder taskStackBuilder = createTaskStackBuilder();
        // Added last, the parent intent becomes the top activity of the started stack.
        taskStackBuilder.addNextIntent(createParentIntent());
        taskStackBuilder.startActivities();
        onOrdersOpened();
        return true;
    }

    @Override
    public String getKey() {
        return PageType.MY_ORDERS.name();
    }

    protected abstract Intent createParentIntent();
    protected abstract TaskStackBuilder createTaskStackBuilder();
    // called after the orders back stack has been started
    protected abstract void onOrdersOpened();
}
