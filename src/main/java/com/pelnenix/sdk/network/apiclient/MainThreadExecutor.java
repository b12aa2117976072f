/*
 * Executor that queues each command on the main looper; even when called on the main thread, the
 * command runs later, not inline.
 */
package com.pelnenix.sdk.network.apiclient;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Runs each command on the main thread; Volley delivers responses through it.
 */
public class MainThreadExecutor implements Executor {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Inject
    public MainThreadExecutor() {
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
