/*
 * Replaces the process-wide default uncaught-exception handler so the first crash reaches a
 * CrashListener. After that, every crash is forwarded to the previous default handler, or printed
 * to System.err if there was none. install stores the listener, swaps the handler in and then
 * tries to load a native handler by reflection, which leaves a cleanup Runnable in shared static
 * state. uninstall and notifyNativeCrash run that Runnable to deinitialize the native side, and
 * notifyNativeCrash loads it again.
 */
package com.lanviza.modules.crash;

import com.lanviza.utils.ReflectionHelper;

import java.lang.reflect.Method;

public class CrashHandlerInstaller {
	/**
	 * Becomes true when the first uncaught exception is dispatched, not on install, and is never
	 * reset here, so later crashes skip the listener and go straight to delegation.
	 */
	private static boolean installed;
	private static Thread.UncaughtExceptionHandler defaultHandler;

	private static CrashListener listener;

	private static final Thread.UncaughtExceptionHandler uncaughtHandler = new Thread.UncaughtExceptionHandler() {
		@Override
		public void uncaughtException(Thread thread, Throwable throwable) {
			dispatchUncaught(thread, throwable);
		}
	};

	public static void uninstall() {
		if (defaultHandler != null) {
			Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
		}
		if(cleanupTask != null) {
			cleanupTask.run();
		}
	}

	public static boolean isInstalled() {
		return installed;
	}

	public static void install(CrashListener listener, String reason) {
		CrashHandlerInstaller.listener = listener;
		// Comparing with the shared instance stops a repeat install from saving uncaughtHandler as
		// defaultHandler, which would make delegateUncaught call back into itself without end.
		if (Thread.getDefaultUncaughtExceptionHandler() != uncaughtHandler) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler);
			loadNativeHandler(listener, reason);
		}
	}

	private static void dispatchUncaught(Thread thread, Throwable throwable) {
		if (installed) {
			delegateUncaught(thread, throwable);
		} else {
			installed = true;
			if (listener != null) {
				listener.onCrash(thread, throwable);
			}
			delegateUncaught(thread, throwable);
		}
	}

	private static void delegateUncaught(Thread thread, Throwable throwable) {
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, throwable);
		} else {
			System.err.print("Exception in thread \"" + thread.getName() + "\" ");
			throwable.printStackTrace(System.err);
		}
	}

	/**
	 * Set only after a native handler is loaded; it nulls itself once deinitialize succeeds, so
	 * callers that check it for null deinitialize only once.
	 */
	private static Runnable cleanupTask = null;

	public static void notifyNativeCrash(String crashType, String crashReport) {
		if(cleanupTask != null) {
			cleanupTask.run();
		}
		loadNativeHandler(listener, crashType);
	}

	// Sets up the optional native crash handler through reflection, if it is available
	private static void loadNativeHandler(CrashListener crashListener, String reason) {
		try {
			final Class nativeHandlerClass = Class.forName("com.lanviza.modules.crash.NativeCrashHandler");
			Method loadNativeLibraryMethod = ReflectionHelper.findMethod(nativeHandlerClass, "loadNativeLibrary");
			final Method initializeCrashHandlerMethod =  ReflectionHelper.findMethod(nativeHandlerClass, "initializeCrashHandler");
			final Method deinitializeCrashHandlerMethod =  ReflectionHelper.findMethod(nativeHandlerClass, "deinitializeCrashHandler");
			Method logInitializationResultMethod =  ReflectionHelper.findMethod(nativeHandlerClass, "logInitializationResult");

			loadNativeLibraryMethod.invoke(null);
			logInitializationResultMethod.invoke(null, initializeCrashHandlerMethod.invoke(null, crashListener, reason));

			cleanupTask =
					new Runnable() {
						@Override
						public void run() {
							try {
								deinitializeCrashHandlerMethod.invoke(null);
								cleanupTask = null;
							} catch (Throwable ignored) {
							}
						}
					};
		} catch (Throwable ignored) {
		}
	}
}
