/*
 * Receives the notification tap broadcast and hands the same intent, extras included, to
 * NotificationTapHandler as queued background work.
 */
package com.pelnenix.sdk.pushnotifications.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

public class TapActionReceiver extends BroadcastReceiver {

    public static final String ACTION_TAP = "tap_action";

    @Override
    public void onReceive(Context context, Intent intent) {

        JobIntentService.enqueueWork(context, 
                NotificationTapHandler.class, 
                ACTION_TAP.hashCode(), 
                intent);
    }
}
