/*
 * Calls the handlers that the host, not the user, triggers after start. Each handler is resolved
 * from the manifest by intent action as the platform would, built with Robolectric, and entered
 * directly. handler and messaging find the manifest's receiver or service, and message builds a
 * data-only RemoteMessage. recorded counts the JSON records AppStart keeps for a kind, and runWork
 * calls a JobIntentService's onHandleWork by reflection instead of a worker thread. The tests then
 * read the notification manager, the job scheduler, the alarm manager shadow and those records.
 */
package com.pelnenix.math.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import app.analytics.ConfigRegistry;
import app.init.SdkHolder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.pelnenix.math.features.splash.SplashActivity;
import com.pelnenix.sdk.alarms.Alarm;
import com.pelnenix.sdk.alarms.AlarmScheduler;
import com.pelnenix.sdk.pushnotifications.PelnenixFirebaseMessagingServiceMembersInjector;
import com.pelnenix.sdk.pushnotifications.notifications.NotificationTapHandler;
import com.pelnenix.sdk.pushnotifications.registration.RegistrationService;
import com.pelnenix.sdk.pushnotifications.serverconfig.ServerConfig;
import com.pelnenix.sdk.pushnotifications.serverconfig.ServerConfigRegistry;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * Jobs the host calls a handler for, after the app's start: a push message, a new push token and
 * the campaign registration of the next start (30), an alarm and the boot (31).
 */
@RunWith(StartRunner.class)
public class HostCallsTest {

    /**
     * The application under test, shared by every helper and test in this class.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The manifest's handler of the action, as the host resolves it. */
    private Class<?> handler(Intent intent, boolean receiver) throws ClassNotFoundException {
        // Limiting the intent to the app's own package keeps other packages' handlers out of the
        // query, so get(0) is the app's manifest entry; an empty result throws
        // IndexOutOfBoundsException.
        intent.setPackage(app.getPackageName());
        // A receiver's ResolveInfo carries activityInfo and a service's carries serviceInfo, which
        // is why the class name below is read by the same flag.
        ResolveInfo found = receiver ? app.getPackageManager().queryBroadcastReceivers(intent, 0).get(0)
                : app.getPackageManager().queryIntentServices(intent, 0).get(0);
        return Class.forName(receiver ? found.activityInfo.name : found.serviceInfo.name);
    }

    /** The manifest's messaging service, as the host creates it for a message or a token. */
    private FirebaseMessagingService messaging() throws ClassNotFoundException {
        // MESSAGING_EVENT is the action Firebase messaging services are declared for. The resolved
        // class goes through Robolectric's create so onCreate runs before the test calls
        // onMessageReceived or onNewToken on it.
        return (FirebaseMessagingService) Robolectric.buildService(
                handler(new Intent("com.google.firebase.MESSAGING_EVENT"), false).asSubclass(Service.class)).create().get();
    }

    private static RemoteMessage message(String extra) {
        // Data-only message: tl and bd become the notification's title and text, as the tap test
        // checks, and extra carries query-style parameters such as _mId and _dId.
        return new RemoteMessage.Builder("sender@push.local").addData("tl", "New lesson").addData("bd", "Solve x^2 = 4")
                .addData("extra", extra).build();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
    }

    /** How many records of the kind that match the backend stand-in kept. */
    private static int recorded(String kind, Predicate<JSONObject> matches) throws Exception {
        // AppStart.records is called anew on each count, so a count taken before an action can be
        // compared with one taken after.
        JSONArray records = AppStart.records(kind);
        int found = 0;
        for (int i = 0; i < records.length(); i++) {
            // Adds 1 per matching record; two matches among five records give 2.
            found += matches.test(records.getJSONObject(i)) ? 1 : 0;
        }
        return found;
    }

    /** The host runs the queued work of a JobIntentService as its worker thread does. */
    private static void runWork(Class<? extends JobIntentService> type, Intent intent) throws Exception {
        // onHandleWork is protected on JobIntentService, so it is looked up there and made
        // accessible; invoke still dispatches to the override of the freshly created service.
        Method work = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(Robolectric.buildService(type).create().get(), intent);
    }

    /**
     * The host hands a data message to the manifest's messaging service; its notification's tap opens the app
     * and the campaign server's tracking gets the click.
     */
    @Test
    public void pushMessageToNotificationToTap() throws Exception {
        // A random delivery id lets the final tracking count match only this test's click, so it
        // can be exactly 1 whatever else was recorded.
        String delivery = UUID.randomUUID().toString();
        // The extra's _mId and _dId must come back as mailingId and destinationId in the tracking
        // record checked at the end.
        messaging().onMessageReceived(message("_mId=4660&_dId=" + delivery));
        // get(0) takes the first posted notification, which must be the one this message produced.
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("New lesson", shadowOf(shown).getContentTitle());
        assertEquals("Solve x^2 = 4", shadowOf(shown).getContentText());

        // The tap: the host sends the notification's intent to its receiver, which queues the tap handler's work; the host runs it.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        ((BroadcastReceiver) handler(new Intent(tap), true).getDeclaredConstructor().newInstance()).onReceive(app, tap);
        // The receiver only queues work; runWork runs the tap handler with the same intent, and
        // the opened activity is read only after it.
        runWork(NotificationTapHandler.class, tap);
        Intent opened = AppStart.nextStarted();
        // The opened intent must resolve through the package manager to SplashActivity, and
        // AppStart.open then creates that activity.
        assertEquals(SplashActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        assertEquals(SplashActivity.class, AppStart.open(opened).getClass());
        // Exactly one click record must carry this delivery id as destinationId and the extra's
        // mailing id.
        assertEquals(1, recorded("tracking", r -> delivery.equals(r.optString("destinationId")) && "click".equals(r.optString("type"))
                && r.optInt("mailingId") == 4660));
    }

    /** Push's switch: with push turned off in the config that a start reads, a message shows nothing. */
    @Test
    public void pushTurnedOffInTheConfigDropsTheMessage() throws Exception {
        // The flag is changed on the foundation config, then a new ServerConfigRegistry is built
        // from the foundation configuration, as a start builds one. It is given the started
        // registry's servers so that only the push switch differs.
        ConfigRegistry.getFoundation().setPushNotificationsEnabled(false);
        ServerConfigRegistry started = SdkHolder.getConfiguration();
        ServerConfigRegistry turnedOff = new ServerConfigRegistry(SdkHolder.getPelnenixFoundationConfiguration());
        Map<String, ServerConfig> servers = new HashMap<>();
        // Copies every server config by key, so the new registry knows the same servers as the
        // started one.
        for (String key : started.getServerKeys()) {
            servers.put(key, started.getServerConfig(key));
        }
        turnedOff.setServerConfigs(servers);
        FirebaseMessagingService service = messaging();
        // The registry injected at creation is replaced by the one built after the flag change;
        // the cast needs the manifest's service to be the SDK's messaging service class.
        PelnenixFirebaseMessagingServiceMembersInjector.injectServerConfigRegistry(
                (com.pelnenix.sdk.pushnotifications.PelnenixFirebaseMessagingService) service, turnedOff);

        // The message differs from a shown one only by its empty extra, so an empty notification
        // list shows the switch took effect.
        service.onMessageReceived(message(""));
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    /**
     * Push registrations of a signed-up user: the next start's splash registers the device with the campaign
     * server; a new token that the host hands to the messaging service is registered with the push servers.
     */
    @Test
    public void aSignedUpUsersDeviceAndNewTokenAreRegistered() throws Exception {
        // signUp runs from Home and leaves a signed-up user, whose id keys the registration
        // records.
        AppStart.signUp(AppStart.home());
        String user = SdkHolder.getUserService().getPelnenixId();
        // Counting before the next start means a registration left by signUp itself is not
        // counted; the splash must add exactly one.
        int before = recorded("registrations", r -> user.equals(r.optString("userKey")));
        AppStart.throughSplash();
        assertEquals(before + 1, recorded("registrations", r -> user.equals(r.optString("userKey"))));

        // A random token, so the final count of 1 can only come from this registration.
        String token = "token-" + UUID.randomUUID();
        messaging().onNewToken(token);
        boolean queued = false;
        // onNewToken only schedules a job; the loop ORs over all pending jobs, so any job
        // targeting RegistrationService sets queued.
        for (JobInfo job : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            queued |= job.getService().getClassName().equals(RegistrationService.class.getName());
        }
        assertTrue("registration queued", queued);
        // The scheduler does not run the job here, so runWork runs RegistrationService's work with
        // a plain intent.
        runWork(RegistrationService.class, new Intent(app, RegistrationService.class));
        assertEquals(1, recorded("registrations", r -> token.equals(r.optString("registrationToken"))));
    }

    /** An alarm set with the app's store fires (the manifest's receiver sets the next) and is back after a reboot, unless cancelled. */
    @Test
    public void alarmFiresAndIsBackAfterBoot() throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Application.ALARM_SERVICE);
        // One hour ahead keeps the trigger in the future; e.g. at 22:40 the daily alarm is built
        // for 23:40. Its id 7 is what cancel uses later.
        Calendar inAnHour = Calendar.getInstance();
        inAnHour.add(Calendar.HOUR_OF_DAY, 1);
        AlarmScheduler scheduler = new AlarmScheduler(app, SdkHolder.getPersistentStorage(), new Gson());
        scheduler.schedule(new Alarm.Builder(7, inAnHour.get(Calendar.HOUR_OF_DAY), inAnHour.get(Calendar.MINUTE)).daily().build());
        // The earliest alarm the shadow holds must be a wall-clock alarm that wakes the device.
        ScheduledAlarm scheduled = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.getType());

        // It fires: the host drops it and broadcasts its intent.
        alarms.cancel(scheduled.operation);
        // Cancelling before send mirrors the host dropping a fired alarm, so anything scheduled
        // afterwards was set by the receiver.
        scheduled.operation.send();
        // Idling the main looper delivers the broadcast to the manifest's receiver.
        shadowOf(Looper.getMainLooper()).idle();
        ScheduledAlarm next = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm the receiver sets must keep the original trigger time, to the millisecond.
        assertEquals(scheduled.getTriggerAtMs(), next.getTriggerAtMs());

        // A reboot empties the alarm manager; the boot broadcast brings the alarm back.
        alarms.cancel(next.operation);
        // With the only alarm cancelled the alarm manager is empty, as after a reboot.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        // The boot receiver must bring the alarm back from the persistent storage that the
        // scheduler wrote to.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // The restored alarm must carry the same trigger time as the first one.
        assertEquals(scheduled.getTriggerAtMs(), shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());

        // Once cancelled, a reboot does not bring it back.
        scheduler.cancel(7);
        // scheduler.cancel(7) removes the alarm from the alarm manager at once.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // The cancel also removed it from what the boot receiver restores, so nothing is scheduled
        // after the second boot.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
