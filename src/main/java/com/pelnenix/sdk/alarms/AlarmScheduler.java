/*
 * Schedules Alarm objects with AlarmManager and keeps them as Gson JSON strings in one string set
 * of a PreferenceStore, so they can be set again later. schedule() rolls a past repeating alarm
 * forward, registers a broadcast to AlarmReceiver keyed by the request code, then rewrites the
 * stored set. rescheduleAll() re-registers the stored alarms without touching storage. cancel()
 * removes both the system alarm and every stored entry with that request code. The request code is
 * the alarm's identity throughout: it picks the PendingIntent and decides which stored entry is
 * replaced.
 */
package com.pelnenix.sdk.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import app.prefs.PreferenceStore;
import com.pelnenix.sdk.log.Logger;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
@Instrumented
public class AlarmScheduler {

    private static final String ALARMS_KEY = "alarms";
    public static final String ALARM_EXTRA_KEY = "alarm";

    private Context context;
    private PreferenceStore store;
    private Gson gson;
    private AlarmManager alarmManager;

    @Inject
    public AlarmScheduler(Context context, PreferenceStore store, Gson gson) {
        this.context = context;
        this.store = store;
        this.gson = gson;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private void persistAlarm(Alarm alarm) {
        // The stored set is rebuilt on every write. Entries that are past and not repeating, share
        // the new alarm's request code or fail to parse are dropped, then the new alarm is added.
        Set<String> alarmStrings = store.getStringSet(ALARMS_KEY, null);
        Set<String> stringsToStore = new HashSet<>();

        long now = System.currentTimeMillis();
        int requestCode = alarm.getRequestCode();

        if(alarmStrings != null) {
            for(String alarmString : alarmStrings) {
                try {
                    // A string that parses to null fails on the getter calls and lands in the
                    // catch, the same as malformed JSON.
                    Alarm restoredAlarm = gson instanceof Gson ? GsonInstrumentation.fromJson(gson, alarmString, Alarm.class) : gson.fromJson(alarmString, Alarm.class);
                    if((restoredAlarm.getTimeInMillis() > now || restoredAlarm.getRepeatInterval() > 0)
                            && restoredAlarm.getRequestCode() != requestCode) {
                        // only store valid alarms
                        stringsToStore.add(alarmString);
                    }
                } catch (Exception e) {
                    // failed to parse alarm, ignore
                    Logger.e("Error parsing alarm from storage : " + alarmString);
                }
            }
        }
        // An earlier entry with the same request code is replaced by the new alarm.
        stringsToStore.add(gson instanceof Gson ? GsonInstrumentation.toJson(gson, alarm) : gson.toJson(alarm));
        // The whole set is written back, so dropped entries disappear from storage.
        store.putStringSet(ALARMS_KEY, stringsToStore);
    }

    public void schedule(Alarm alarm) {
        // Always persists; rescheduleAll is the only caller that passes false.
        scheduleAlarm(alarm, true);
    }

    private void scheduleAlarm(Alarm alarm, boolean persist) {
        PendingIntent pIntent = createPendingIntent(alarm.getRequestCode(), alarm);
        long nextAlarmTime = alarm.getTimeInMillis();
        if(nextAlarmTime < System.currentTimeMillis()) {
            // alarm set in the past
            if(alarm.getRepeatInterval() <= 0) {
                Logger.d("We do not schedule a non repeating alarm in the past");
                return;
            } else {
                // Example: stored for 09:00 today, now 14:30, interval one day: one step gives
                // 09:00 tomorrow. The loop stops at the first time not earlier than now.
                while (nextAlarmTime < System.currentTimeMillis()) {
                    nextAlarmTime += alarm.getRepeatInterval();
                }
            }
        }
        // Writes the rolled time back into the alarm, so persistAlarm stores the future time.
        alarm.setTimeInMillis(nextAlarmTime);

        //schedule the alarm!
        if (Build.VERSION.SDK_INT >= 19) {
            // setExact exists from API 19; below that, set() is used, which on those versions
            // already fires at the given time. Each registration is one-shot; repetition comes
            // from AlarmReceiver calling schedule again for enabled alarms.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, nextAlarmTime , pIntent);
        }
        else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, nextAlarmTime , pIntent);
        }

        if(persist) {
            persistAlarm(alarm);
        }
    }

    /**
     * Returns only alarms that parse and whose stored time is still in the future or that
     * repeat. Expired repeating alarms are rolled forward by scheduleAlarm.
     */
    private List<Alarm> loadAlarms() {
        Set<String> alarmStrings = store.getStringSet(ALARMS_KEY, null);
        List<Alarm> alarms = new ArrayList<>();

        long now = System.currentTimeMillis();

        if(alarmStrings != null) {
            for(String alarmString : alarmStrings) {
                try {
                    Alarm restoredAlarm = gson instanceof Gson ? GsonInstrumentation.fromJson(gson, alarmString, Alarm.class) : gson.fromJson(alarmString, Alarm.class);
                    if(restoredAlarm.getTimeInMillis() > now || restoredAlarm.getRepeatInterval() > 0) {
                        // only load valid alarms
                        alarms.add(restoredAlarm);
                    }
                } catch (Exception e) {
                    // failed to parse alarm, ignore
                    Logger.e("Error parsing alarm from storage : " + alarmString);
                }
            }
        }
        return alarms;
    }

    public void cancel(int requestCode) {
        // With no alarm there are no extras, but PendingIntent matching ignores extras, so this
        // matches the intent scheduled with the same request code.
        PendingIntent pIntent = createPendingIntent(requestCode, null);
        alarmManager.cancel(pIntent);

        Set<String> alarmStrings = store.getStringSet(ALARMS_KEY, null);
        if(alarmStrings != null) {
            Set<String> stringsToStore = new HashSet<>();
            for(String alarmString : alarmStrings) {
                try {
                    Alarm restoredAlarm = gson instanceof Gson ? GsonInstrumentation.fromJson(gson, alarmString, Alarm.class) : gson.fromJson(alarmString, Alarm.class);
                    if(restoredAlarm.getRequestCode() != requestCode) {
                        stringsToStore.add(alarmString);
                    }
                } catch (Exception e) {
                    Logger.e("Error parsing alarm from storage : " + alarmString);
                }
            }
            // Unparseable entries are dropped here as well, since the catch does not add them;
            // with no stored set, only the system alarm is cancelled.
            store.putStringSet(ALARMS_KEY, stringsToStore);
        }
    }

    private PendingIntent createPendingIntent(int requestCode, Alarm alarm) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        if(alarm != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(ALARM_EXTRA_KEY, alarm);
            intent.putExtra(ALARM_EXTRA_KEY, bundle);
        }
        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with the same
        // request code, so rescheduling carries the latest alarm; FLAG_IMMUTABLE keeps the
        // receiving side from changing it.
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void rescheduleAll() {
        List<Alarm> alarms = loadAlarms();
        for(Alarm alarm : alarms) {
            // Times are rolled forward only in memory; storage keeps the old times, and the next
            // load rolls them forward again.
            scheduleAlarm(alarm, false);
        }
    }
}
