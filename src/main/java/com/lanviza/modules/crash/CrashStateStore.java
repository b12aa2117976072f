/*
 * Keeps a did-crash flag and crash time in shared preferences so a later session can tell whether
 * the previous one crashed. didLastSessionCrash reads the flag once, caches it and removes it from
 * preferences. onStart makes that first read, and onStop and clearCrashFlag set the cache to
 * false.
 */
package com.lanviza.modules.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lanviza.CurrencyFetcher;
import com.lanviza.modules.capture.ScreenCapture;
import com.lanviza.session.SessionModule;

public class CrashStateStore extends SessionModule {

	/**
	 * Null means not yet read; onCrash resets it to null.
	 */
	private Boolean lastSessionCrashed = null;
	private static final String DID_CRASH_KEY = "lanviza.didLastSessionCrash";
	private static final String CRASH_TIME_KEY = "lanviza.lastSessionCrashedTime";

	private SharedPreferences getPreferences(Context context) {
		return context.getApplicationContext().
				getSharedPreferences("lanviza.preferences", Context.MODE_PRIVATE);
	}

	@Override
	public void onCrash(Context context, ScreenCapture crash) {
		if (context == null) {
			Log.d(CurrencyFetcher.TAG, "onCrash: Context cannot be null");
			return;
		}

		lastSessionCrashed = null; // Forgetting cache

		// commit writes synchronously, so the flag is stored before the process may die.
		getPreferences(context)
				.edit()
				.putBoolean(DID_CRASH_KEY, true)
				.putLong(CRASH_TIME_KEY, System.currentTimeMillis())
				.commit();
	}

	@Override
	public void onStart(Context context) {
		didLastSessionCrash(context);
	}

	@Override
	public void onStop() {
		clearCrashFlag();
	}

	public long getLastSessionCrashedTime(Context context) {
		if (context == null) {
			Log.d(CurrencyFetcher.TAG, "lastSessionCrashedTime: Context cannot be null");
			return -1;
		}

		// The time key is never removed here, so it keeps the most recent crash time, or -1 if
		// none was stored.
		return getPreferences(context)
				.getLong(CRASH_TIME_KEY, -1);
	}

	public boolean didLastSessionCrash(Context context) {
		if (context == null) {
			Log.d(CurrencyFetcher.TAG, "didLastSessionCrash: Context cannot be null");
			return false;
		}

		if (lastSessionCrashed == null) {
			SharedPreferences preferences = getPreferences(context);
			lastSessionCrashed = preferences.getBoolean(DID_CRASH_KEY, false);
			preferences.edit()
					.remove(DID_CRASH_KEY)
					.apply();
		}

		return lastSessionCrashed;
	}

	public void clearCrashFlag() {
		lastSessionCrashed = false;
	}
}
