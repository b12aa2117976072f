/*
 * Holds I/O helpers; closeSafely lets cleanup code close a stream without a try block of its own.
 */
package com.pelnenix.sdk.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * File helpers of the SDK.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** Closes the stream, if any, ignoring a failure to close. */
    public static void closeSafely(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Only IOException is swallowed; a runtime exception from close still propagates.
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
