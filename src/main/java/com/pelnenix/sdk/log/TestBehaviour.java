package com.pelnenix.sdk.log;

import androidx.annotation.Nullable;

import timber.log.Timber;

/**
 * The TestBehaviour class is used to prevent any log messages during Unit tests.
 *
 */
public class TestBehaviour extends Timber.Tree {

    @Override
    protected boolean isLoggable(@Nullable String tag, int level) {
        // Returning false makes Timber skip formatting and log() for every message.
        return false;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable throwable) {
    }
}
