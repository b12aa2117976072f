/*
 * A broadcast receiver that asks AlarmScheduler to reschedule every stored alarm once the device
 * has finished booting.
 */
package com.pelnenix.sdk.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.init.SdkHolder;

import javax.inject.Inject;

/**
 * AlarmManager forgets every alarm at reboot: on BOOT_COMPLETED the stored alarms are scheduled
 * again. Injects its fields when it receives, because the system creates receivers itself (a host
 * may do so before the application has started the SDK).
 */
public class DeviceBootReceiver extends BroadcastReceiver {

    @Inject
    AlarmScheduler scheduler;

    @Override public void onReceive(Context context, Intent intent) {
        // Injection runs before the action check, so it happens for every intent delivered here,
        // not only for BOOT_COMPLETED.
        SdkHolder.getInjector().inject(this);
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            scheduler.rescheduleAll();
        }
    }
}
