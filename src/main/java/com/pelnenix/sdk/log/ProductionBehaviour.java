/*
 * Sends log lines at INFO and above to the shared AndroidLogger as LogReport objects. Timber first
 * asks isLoggable, which maps the Android priority to a level name and defers to
 * AndroidLogger.shouldLog with the resolved tag. Only then does log decorate the message and hand
 * over a report, which AndroidLogger checks again before queuing it.
 */
package com.pelnenix.sdk.log;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnenix.sdk.log.logentries.logger.AndroidLogger;
import com.pelnenix.sdk.log.logentries.logger.LogReport;

/**
 * The ProductionBehaviour class is used to log messages while running in Production mode.
 *
 */
public class ProductionBehaviour extends AbstractBehaviour {

    private AndroidLogger logEntries;

    public ProductionBehaviour(Context context) {
        // getInstance returns one shared logger and rebuilds it while it is disabled, so a
        // behaviour created later can get a newly enabled logger.
        logEntries = AndroidLogger.getInstance(context);
    }

    @Override
    protected boolean isLoggable(@Nullable String tag, int priority) {
        //If priority is lower than the set priority (INFO), don't send to logEntries
        return (priority >= Log.INFO) &&
               (logEntries.shouldLog(priorityToLogReportLevel(priority), getTag(tag)));
    }

    @Override
    protected void log(int priority, @Nullable String tag, @NonNull String message, @Nullable Throwable throwable) {
        String msg = addDecoration(message);
        //No matter what priority, we log to log-entries
        logEntries.log(createLogReport(priority, getTag(tag), msg));
    }

    private LogReport createLogReport(int priority, String tag, String message) {
        return new LogReport(priorityToLogReportLevel(priority), getTag(tag), message);
    }

    @Nullable
    private String priorityToLogReportLevel(int priority) {
        String level = null;
        switch (priority) {
            case Log.VERBOSE:
                level = "verbose";
                break;
            case Log.DEBUG:
                level = "debug";
                break;
            case Log.INFO:
                level = "info";
                break;
            case Log.WARN:
                level = "warning";
                break;
            case Log.ERROR:
            case Log.ASSERT:
                level = "error";
                break;
            // Any other priority yields null, which is never among the enabled level names, so
            // such lines are never sent.
            default:
                break;
        }
        return level;
    }
}
