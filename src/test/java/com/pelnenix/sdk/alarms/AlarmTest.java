package com.pelnenix.sdk.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.init.SdkHolder;
import app.init.TestSdk;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Job 31: an alarm is scheduled, fires (the receiver named in the manifest schedules the next one) and is back after a reboot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmTest {

    @Test
    public void alarmFiresAndIsBackAfterBoot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSdk.start();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Application.ALARM_SERVICE);
        Calendar inAnHour = Calendar.getInstance();
        inAnHour.add(Calendar.HOUR_OF_DAY, 1);
        AlarmReceiver receiver = new AlarmReceiver();
        SdkHolder.getInjector().inject(receiver);
        receiver.scheduler.schedule(
                new Alarm.Builder(7, inAnHour.get(Calendar.HOUR_OF_DAY), inAnHour.get(Calendar.MINUTE)).daily().build());
        ScheduledAlarm scheduled = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.getType());

        // it fires: the system drops it and broadcasts its intent
        alarmManager.cancel(scheduled.operation);
        scheduled.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        ScheduledAlarm next = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(scheduled.getTriggerAtMs(), next.getTriggerAtMs());

        // a reboot empties the alarm manager; the boot broadcast brings the alarm back
        alarmManager.cancel(next.operation);
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(scheduled.getTriggerAtMs(), shadowOf(alarmManager).getNextScheduledAlarm().getTriggerAtMs());
    }
}
