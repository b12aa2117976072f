/*
 * Callback for Java uncaught exceptions and native crash reports.
 */
package com.lanviza.modules.crash;

public interface CrashListener {
	void onCrash(Thread thread, Throwable e);

	void onNativeCrash(String crashType, String crashReport);
}
