package com.pelnenix.sdk.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import timber.log.Timber;

/**
 * The Logger class is the main class to use when printing logs to the console for debug
 * purposes.
 *
 *
 */

@SuppressWarnings({"unused", "WeakerAccess", "StaticMethodOnlyUsedInOneClass"})
public final class Logger {

    /**
     * Get the line of code that called the method.
     *
     * @return the line of code that called the method.
     */
    private static String getCodeLine() {
        // Frame 0 is this method and frame 1 the no-argument v(), d() or i() that called it, so
        // frame 2 is their caller. This holds only when it is called directly from those methods.
        return new Throwable().getStackTrace()[2].toString();
    }

    // Tree methods

    public static void setBehaviour(@NonNull Timber.Tree behaviour) {
        // Trees accumulate. Each call plants one more tree, and every planted tree receives all
        // later logs.
        Timber.plant(behaviour);
    }

    public static Timber.Tree tag(@Nullable String tag) {
        // The tag applies only to the next log call on the current thread.
        return Timber.tag(tag);
    }

    // <editor-fold desc="v()">

    /**
     * Verbose message.
     */
    public static void v(@NonNull String message, Object... args) {
        // With args, message is used as a String.format pattern. With no args, it is logged as is.
        Timber.v(message, args);
    }

    /**
     * Verbose log of the calling code line.
     */
    public static void v() {
        // The logged text is the caller's stack frame: class, method, file and line.
        Timber.v(getCodeLine());
    }

    /**
     * Verbose exception.
     */
    public static void v(Throwable throwable, @NonNull String message, Object... args) {
        // Timber appends the throwable's stack trace to the formatted message.
        Timber.v(throwable, message, args);
    }

    /**
     * Verbose exception.
     */
    public static void v(Throwable throwable) {
        // Logs only the throwable, with its stack trace as the message.
        Timber.v(throwable);
    }
    // </editor-fold>

    // <editor-fold desc="d()">

    /**
     * debugging info
     */
    public static void d(@NonNull String message, Object... args) {
        Timber.d(message, args);
    }

    /**
     * Debug log of the calling code line.
     */
    public static void d() {
        Timber.d(getCodeLine());
    }

    /**
     * debugging info w/ exception.
     */
    public static void d(Throwable throwable, @NonNull String message, Object... args) {
        Timber.d(throwable, message, args);
    }

    /**
     * debugging info w/ exception.
     */
    public static void d(Throwable throwable) {
        Timber.d(throwable);
    }
    // </editor-fold>

    // <editor-fold desc="i()">

    /**
     * informational data
     */
    public static void i(@NonNull String message, Object... args) {
        Timber.i(message, args);
    }

    /**
     * Info log of the calling code line.
     */
    public static void i() {
        Timber.i(getCodeLine());
    }

    /**
     * informational data w/ exception.
     */
    public static void i(Throwable throwable, @NonNull String message, Object... args) {
        Timber.i(throwable, message, args);
    }

    /**
     * informational data w/ exception.
     */
    public static void i(Throwable throwable) {
        Timber.i(throwable);
    }
    // </editor-fold>

    // <editor-fold desc="e()">

    /**
     * errors
     */
    public static void e(@NonNull String message, Object... args) {
        // Unlike v(), d() and i(), error, warning and wtf have no no-argument code-line form.
        Timber.e(message, args);
    }

    /**
     * errors w/ exception.
     */
    public static void e(Throwable throwable, @NonNull String message, Object... args) {
        Timber.e(throwable, message, args);
    }

    /**
     * errors w/ exception.
     */
    public static void e(Throwable throwable) {
        Timber.e(throwable);
    }
    // </editor-fold>

    // <editor-fold desc="w()">

    /**
     * Warning
     */
    public static void w(@NonNull String message, Object... args) {
        Timber.w(message, args);
    }

    /**
     * Warning w/ exception.
     */
    public static void w(Throwable throwable, @NonNull String message, Object... args) {
        Timber.w(throwable, message, args);
    }

    /**
     * warning w/ exception.
     */
    public static void w(Throwable throwable) {
        Timber.w(throwable);
    }
    // </editor-fold>

    // <editor-fold desc="wtf()">

    /**
     * something went very very wrong
     */
    public static void wtf(@NonNull String message, Object... args) {
        // Logged at ASSERT priority, which ProductionBehaviour reports as "error".
        Timber.wtf(message, args);
    }

    /**
     * w/ exception
     */
    public static void wtf(Throwable throwable, @NonNull String message, Object... args) {
        Timber.wtf(throwable, message, args);
    }

    /**
     * w/exception
     */
    public static void wtf(Throwable throwable) {
        Timber.wtf(throwable);
    }
    // </editor-fold>
}
