/*
 * Supplies TimeUtils to the dagger graph through one shared, stateless factory; get() builds a new
 * TimeUtils on each call instead of reusing one.
 */
package com.pelnenix.sdk.utils;

import dagger.internal.Factory;

public final class TimeUtils_Factory implements Factory<TimeUtils> {
	private static final TimeUtils_Factory INSTANCE = new TimeUtils_Factory();

	public static TimeUtils_Factory create() {
		return INSTANCE;
	}

	public static TimeUtils newTimeUtils() {
		return new TimeUtils();
	}

	public static TimeUtils provideInstance() {
		return new TimeUtils();
	}

	@Override
	public TimeUtils get() {
		return provideInstance();
	}
}
