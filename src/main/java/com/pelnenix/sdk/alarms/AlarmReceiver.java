package com.pelnenix.sdk.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.init.SdkHolder;
import com.pelnenix.sdk.log.Logger;

import javax.inject.Inject;

/**
 * Injects its fields when it receives, because the system creates receivers itself.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Inject
    AlarmScheduler scheduler;

    public AlarmReceiver() {
    }

    protected void onAlarmReceived(Context context, Intent intent) {
        Logger.d("Alarm recieved");
    }

    @Override public void onReceive(Context context, Intent intent) {
        // Injected here, not in the constructor: a host may create the manifest's receivers before
        // the application has started the SDK.
        SdkHolder.getInjector().inject(this);
        // Expects the bundle extra that AlarmScheduler attaches. An intent without it throws here.
        Alarm alarm  = intent.getBundleExtra(AlarmScheduler.ALARM_EXTRA_KEY).getParcelable(AlarmScheduler.ALARM_EXTRA_KEY);
        // An enabled alarm is rolled to its next future time and persisted again before the
        // subclass hook runs.
        if(alarm != null && alarm.isEnabled()) {
            scheduler.schedule(alarm);
        }
        onAlarmReceived(context, intent);
    }
}
