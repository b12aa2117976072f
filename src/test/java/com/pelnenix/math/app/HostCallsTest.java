package com.pelnenix.math.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import app.init.SdkHolder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.Gson;
import com.google.firebase.messaging.RemoteMessage;
import com.pelnenix.math.features.splash.SplashActivity;
import com.pelnenix.sdk.alarms.Alarm;
import com.pelnenix.sdk.alarms.AlarmScheduler;
import com.pelnenix.sdk.pushnotifications.notifications.NotificationTapHandler;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Jobs the host calls a handler for, after the app's start: a push message (30), an alarm and the boot (31). */
@RunWith(StartRunner.class)
public class HostCallsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The manifest's handler of the action, as the host resolves it. */
    private Class<?> handler(Intent intent, boolean receiver) throws ClassNotFoundException {
        intent.setPackage(app.getPackageName());
        ResolveInfo found = receiver ? app.getPackageManager().queryBroadcastReceivers(intent, 0).get(0)
                : app.getPackageManager().queryIntentServices(intent, 0).get(0);
        return Class.forName(receiver ? found.activityInfo.name : found.serviceInfo.name);
    }

    /** Job 30: the host hands a data message to the manifest's messaging service; its notification's tap opens the app. */
    @Test
    public void pushMessageToNotificationToTap() throws Exception {
        FirebaseMessagingService messaging = (FirebaseMessagingService) Robolectric.buildService(
                handler(new Intent("com.google.firebase.MESSAGING_EVENT"), false).asSubclass(android.app.Service.class)).create().get();
        messaging.onMessageReceived(new RemoteMessage.Builder("sender@push.local").addData("tl", "New lesson")
                .addData("bd", "Solve x^2 = 4").addData("extra", "_mId=1&_dId=" + UUID.randomUUID()).build());
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("New lesson", shadowOf(shown).getContentTitle());

        // The tap: the host sends the notification's intent to its receiver, which queues the tap handler's work; the host runs it.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        ((BroadcastReceiver) handler(new Intent(tap), true).getDeclaredConstructor().newInstance()).onReceive(app, tap);
        Method work = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(Robolectric.buildService(NotificationTapHandler.class).create().get(), tap);
        Intent opened = AppStart.nextStarted();
        assertEquals(SplashActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        assertEquals(SplashActivity.class, AppStart.open(opened).getClass());
    }

    /** Job 31: an alarm set with the app's store fires (the manifest's receiver sets the next) and is back after a reboot. */
    @Test
    public void alarmFiresAndIsBackAfterBoot() throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Application.ALARM_SERVICE);
        Calendar inAnHour = Calendar.getInstance();
        inAnHour.add(Calendar.HOUR_OF_DAY, 1);
        new AlarmScheduler(app, SdkHolder.getPersistentStorage(), new Gson()).schedule(
                new Alarm.Builder(7, inAnHour.get(Calendar.HOUR_OF_DAY), inAnHour.get(Calendar.MINUTE)).daily().build());
        ScheduledAlarm scheduled = shadowOf(alarms).getNextScheduledAlarm();

        alarms.cancel(scheduled.operation);
        scheduled.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        ScheduledAlarm next = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(scheduled.getTriggerAtMs(), next.getTriggerAtMs());

        alarms.cancel(next.operation);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(scheduled.getTriggerAtMs(), shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
    }
}
