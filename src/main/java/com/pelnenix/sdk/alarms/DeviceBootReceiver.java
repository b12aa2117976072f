package com.pelnenix.sdk.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.init.SdkHolder;

import javax.inject.Inject;

/**
 * AlarmManager forgets every alarm at reboot: on BOOT_COMPLETED the stored alarms are scheduled
 * again. Injects its fields in the constructor because the system creates receivers itself.
 */
public class DeviceBootReceiver extends BroadcastReceiver {

    @Inject
    AlarmScheduler scheduler;

    public DeviceBootReceiver() {
        SdkHolder.getInjector().inject(this);
    }

    @Override public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            scheduler.rescheduleAll();
        }
    }
}
