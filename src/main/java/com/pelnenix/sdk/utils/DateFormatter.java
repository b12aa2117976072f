/*
 * Formats dates as UTC strings. df gives the timestamp pattern with microseconds and fileFormat
 * gives the pattern for file names. Each is held in a ThreadLocal, so every thread gets its own
 * SimpleDateFormat; that class is not thread-safe. Every public method goes through
 * formatDate(DateFormat, Date), which forces UTC before formatting.
 */
package com.pelnenix.sdk.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatter {
    public static final String TIME_FORMAT_AM_PM = "h:mm aa";
    public static final String DATE_FORMAT_FILE_NAME = "yyyyMMdd_HHmmss";
    /**
     * One formatter per thread per DateFormatter instance, created on first use.
     */
    private ThreadLocal<DateFormat> df = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            // SimpleDateFormat has no microsecond field: print the milliseconds and pad them to six digits.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'000'Z", Locale.US);
        }
    };
    private ThreadLocal<DateFormat> fileFormat = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat(DATE_FORMAT_FILE_NAME, Locale.US);
        }
    };
    public static final String DATE_FORMAT_Z_FORMAT = "+00:00";
    public static final String DATE_FORMAT_NO_MILLIS = "yyyy-MM-dd'T'HH:mm:ssZ";
    public static final String DATE_FORMAT_WITH_MICRO_SEC = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ";

    public String fileTimestamp() {
        return formatDate(fileFormat.get(), new Date());
    }

    public String formatDate(Date date) {
        return formatDate(df.get(), date);
    }

    public String timestamp() {
        return formatDate(df.get(), new Date());
    }

    public String formatDate(DateFormat format, Date date) {
        // This changes the time zone of the format object passed in, so a caller's own format
        // stays set to UTC afterwards.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
