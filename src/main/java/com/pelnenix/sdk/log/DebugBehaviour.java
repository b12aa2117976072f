package com.pelnenix.sdk.log;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The DebugBehaviour class is used to log messages while the app is in a debug mode.
 *
 */
public class DebugBehaviour extends AbstractBehaviour {

    @Override
    protected void log(int priority, @Nullable String tag, @NonNull String message, @Nullable Throwable throwable) {
        // The throwable is not printed separately, since Timber already appends its stack trace to
        // message.
        Log.println(priority, getTag(tag), addDecoration(message));
    }

    @Override
    protected boolean isLoggable(@Nullable String tag, int priority) {
        // VERBOSE is the lowest Android priority, so every message passes.
        return priority >= Log.VERBOSE;
    }
}
