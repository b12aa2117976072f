/*
 * Millisecond timestamp helpers with an injectable constructor: a whole-day difference, a
 * same-calendar-day check in the default time zone, and the current clock.
 */
package com.pelnenix.sdk.utils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class TimeUtils {

	@Inject
	public TimeUtils() { }

	/**
	 * Computes date2 minus date1, so pass the earlier time first for a positive result; conversion
	 * truncates toward zero, so 47 hours gives 1 day and -47 hours gives -1.
	 */
	private long datesDiff(long date1InMillis, long date2InMillis, TimeUnit timeUnit) {
		long diffInMillisec = date2InMillis - date1InMillis;
 
		return timeUnit.convert(diffInMillisec, TimeUnit.MILLISECONDS);
	}

	public boolean areSameDay(long date1InMillis, long date2InMillis) {
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTimeInMillis(date1InMillis);

		int year1 = calendar1.get(Calendar.YEAR);
		int day1 = calendar1.get(Calendar.DAY_OF_YEAR);

		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTimeInMillis(date2InMillis);

		int year2 = calendar2.get(Calendar.YEAR);
		int day2 = calendar2.get(Calendar.DAY_OF_YEAR);

		return (year1 == year2) && (day1 == day2);
	}

	public long datesDiffInDays(long date1InMillis, long date2InMillis) {
		return datesDiff(date1InMillis, date2InMillis, TimeUnit.DAYS);
	}

	public long getCurrentTimeInMillis() {
		return System.currentTimeMillis();
	}

}
