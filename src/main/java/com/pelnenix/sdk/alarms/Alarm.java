/*
 * Describes one alarm as a request code, an absolute time held in a Calendar, a repeat interval in
 * milliseconds and an enabled flag. Builder fills these in through the Builder constructor, and
 * the Parcelable code carries them inside intents. The time-of-day and day-of-week setters act on
 * the calendar's current date, so the resulting time may already have passed; AlarmScheduler
 * decides what to do with that.
 */
package com.pelnenix.sdk.alarms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class Alarm implements Parcelable {


    /**
     * 3,600,000 ms; the day value is 86,400,000 and the week value 604,800,000, all within int
     * range.
     */
    private static final int HOUR_IN_MILLIS = 60 * 60 * 1000;
    private static final int DAY_IN_MILLIS = 24 * HOUR_IN_MILLIS;
    private static final int WEEK_IN_MILLIS = 7 * DAY_IN_MILLIS;

    private final int requestCode;
    private Calendar calendar;
    private boolean enabled;
    private int repeatInterval;

    public Alarm(int requestCode, int hour, int minute) {
        this.requestCode = requestCode;
        this.calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Example: built at 14:30 with hour 9 and minute 0, the time becomes 09:00:00.000 today,
        // which has already passed.
        setTimeOfDay(hour, minute);
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRepeatInterval(int intervalMiliis) {
        this.repeatInterval = intervalMiliis;
    }

    public long getTimeInMillis() {
        return calendar.getTimeInMillis();
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor must match this write order exactly: int,
        // serialized Calendar, byte, int.
        dest.writeInt(this.requestCode);
        dest.writeSerializable(this.calendar);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.repeatInterval);
    }

    public void setDayOfWeek(int dayOfWeek) {
        // Values outside 1 to 7 are ignored, which is how a Builder without withDayOfWeek (default
        // 0) keeps the current day; a valid value moves the date within the current week and can
        // land earlier than today.
        if(dayOfWeek >= 1 && dayOfWeek <= 7) {
            this.calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        }
    }

    public int getRepeatInterval() {
        return repeatInterval;
    }

    public void setTimeOfDay(int hour, int minute) {
        this.calendar.set(Calendar.HOUR_OF_DAY, hour);
        this.calendar.set(Calendar.MINUTE, minute);
        this.calendar.set(Calendar.SECOND, 0);
        this.calendar.set(Calendar.MILLISECOND, 0);
    }

    public Alarm(Builder builder) {
        this(builder.requestCode, builder.hour, builder.minute);
        setDayOfWeek(builder.dayOfWeek);
        // enabled mirrors whether the Builder set a repeat; AlarmReceiver reschedules only enabled
        // alarms, so a one-shot alarm fires once.
        setEnabled(builder.repeating);
        setRepeatInterval(builder.intervalMillis);
    }

    public void setTimeInMillis(long time) {
        this.calendar.setTimeInMillis(time);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    protected Alarm(Parcel in) {
        this.requestCode = in.readInt();
        this.calendar = (Calendar) in.readSerializable();
        this.enabled = in.readByte() != 0;
        this.repeatInterval = in.readInt();
    }

    public static class Builder {

        private final int requestCode;
        private final int hour;
        private final int minute;
        private int dayOfWeek;
        /**
         * repeating and intervalMillis default to false and 0, so an alarm built without daily,
         * weekly or an interval fires at most once.
         */
        private boolean repeating;
        private int intervalMillis;

        public Builder(int requestCode, int hour, int minute) {
            this.requestCode = requestCode;
            this.hour = hour;
            this.minute = minute;
        }

        public Builder withDayOfWeek(int dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
            return this;
        }

        public Builder daily() {
            this.repeating = true;
            this.intervalMillis = DAY_IN_MILLIS;
            return this;
        }

        public Builder weekly() {
            this.repeating = true;
            this.intervalMillis = WEEK_IN_MILLIS;
            return this;
        }

        public Alarm build() {
            return new Alarm(this);
        }

        public Builder withIntervalMillis(int intervalMillis) {
            this.repeating = true;
            this.intervalMillis = intervalMillis;
            return this;
        }

        public Builder withIntervalHours(int hours) {
            this.repeating = true;
            // Multiplies in int: 596 hours gives 2,145,600,000 ms, while 597 or more exceeds the
            // int range and wraps to a wrong value.
            this.intervalMillis = hours * HOUR_IN_MILLIS;
            return this;
        }
    }

    public static final Creator<Alarm> CREATOR = new Creator<Alarm>() {
        @Override public Alarm createFromParcel(Parcel source) {
            return new Alarm(source);
        }

        @Override public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };
}
