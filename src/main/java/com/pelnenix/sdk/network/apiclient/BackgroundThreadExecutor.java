/*
 * Executor that runs every submitted Runnable on one dedicated HandlerThread, which the
 * constructor starts. Tasks run one at a time in posting order, so a slow task delays all later
 * ones.
 */
package com.pelnenix.sdk.network.apiclient;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BackgroundThreadExecutor implements Executor {
    private Handler handler;

    @Inject
    public BackgroundThreadExecutor() {
        HandlerThread handlerThread = new HandlerThread("background_thread_executor", Thread.MAX_PRIORITY);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public void execute(@NonNull Runnable runnable) {
        handler.post(runnable);
    }
}
