/*
 * Queues JSON log lines and analytics events for a remote log service through an
 * AsyncLoggingWorker, configured from the Foundation's LogEntries settings. One shared instance
 * comes from getInstance. Construction either leaves it disabled or sets up the worker, a Gson
 * that writes only @Expose fields, the allowed level names and the allowed tags. LogReport objects
 * pass only when shouldLog accepts both level and tag, while analytics events need only the
 * enabled flag. Super properties live in a static map shared across the class.
 */
package com.pelnenix.sdk.log.logentries.logger;

import android.content.Context;

import app.analytics.ConfigRegistry;

import com.pelnenix.config.Foundation;
import com.pelnenix.config.LogEntries;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Instrumented
public class AndroidLogger {
    private static AndroidLogger instance;
    private static final ConcurrentHashMap<String, String> superProperties = new ConcurrentHashMap<>();
    private boolean isEnabled;
    private AsyncLoggingWorker loggingWorker;
    Foundation config;
    private Gson gson;
    private Set<String> logLevels;
    private Set<String> supportedTags;

    private AndroidLogger(Context context) throws IOException {
        this.config = ConfigRegistry.getFoundation();
        init(context);
    }

    private void init(Context context) throws IOException {
        // A missing config, missing LogEntries or a disabled flag each return early with no
        // worker, Gson, levels or tags set.
        if (config == null || config.getLogEntries() == null) {
            isEnabled = false;
            return;
        }
        LogEntries logEntries = config.getLogEntries();

        if (!logEntries.getEnabled()) {
            isEnabled = false;
            return;
        }

        String token = logEntries.getToken();
        loggingWorker = new AsyncLoggingWorker(context, true, token);
        gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        isEnabled = true;
        initLogLevels(logEntries);
        initSupportedTags(logEntries);
    }

    private void initLogLevels(LogEntries logEntries) {
        logLevels = new HashSet<>();
        ArrayList<String> levels = new ArrayList<>();
        levels.add("verbose");
        levels.add("debug");
        levels.add("info");
        levels.add("warning");
        levels.add("error");

        String minLogLevel = logEntries.getMinLogLevel();
        if (minLogLevel == null) {
            minLogLevel = "debug";
        }
        // Every level from the minimum level upwards is logged
        boolean isFound = false;
        // Levels run from lowest to highest and are added from the first match onward. A minimum
        // of info gives info, warning and error, and null defaults to debug. A name not in the
        // list leaves the set empty, so no report passes.
        for (String level : levels) {
            if (level.equals(minLogLevel)) {
                isFound = true;
            }
            if (isFound) {
                logLevels.add(level);
            }
        }
    }

    private void initSupportedTags(LogEntries logEntries) {
        String supportedTagsStr = logEntries.getSupportedTags();
        if (supportedTagsStr != null) {
            supportedTags = new HashSet<>();
            // The setting is split on commas without trimming, so "a, b" yields the tags "a" and "
            // b". Without the setting, supportedTags stays null and shouldLog rejects every
            // report.
            String[] tags = supportedTagsStr.split(",");
            for (int i = 0; i < tags.length; i++) {
                supportedTags.add(tags[i]);
            }
        }
    }

    public static synchronized AndroidLogger getInstance(Context context) {
        // A disabled instance is rebuilt on each call, reading the Foundation again. If
        // construction throws IOException, an existing instance is kept; otherwise a disabled one
        // is created.
        if (instance == null || !instance.isEnabled) {
            try {
                instance = new AndroidLogger(context);
            } catch (IOException e) {
                if (instance == null) {
                    instance = new AndroidLogger(false);
                }
            }
        }
        return instance;
    }

    private AndroidLogger(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public static Map<String, String> getSuperProperties() {
        return superProperties;
    }

    public static void updateSuperProperties(Map<String, String> properties) {
        // Entries merge into the static map, replacing values for existing keys; ConcurrentHashMap
        // rejects null keys and values with a NullPointerException.
        superProperties.putAll(properties);
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void log(String logLine) {
        loggingWorker.addLineToQueue(logLine);
    }

    public boolean shouldLog(String logLevel, String tag) {
        // All four conditions must hold, so a report is dropped when the logger is disabled, its
        // level is outside the minimum range, or its tag is absent from the configured list.
        return isEnabled && logLevels.contains(logLevel) && supportedTags != null && supportedTags.contains(tag);
    }

    public void log(LogReport logReport) {
        if (shouldLog(logReport.getLogLevel(), logReport.getTag())) {
            Gson loc_gson = gson;
            log(!(loc_gson instanceof Gson) ? loc_gson.toJson(logReport, LogReport.class) : GsonInstrumentation.toJson(loc_gson, logReport, LogReport.class));
        }
    }

    public void log(AnalyticsEventReport eventReport) {
        if (isEnabled()) {
            Gson loc_gson = gson;
            log(!(loc_gson instanceof Gson) ? loc_gson.toJson(eventReport, AnalyticsEventReport.class) : GsonInstrumentation.toJson(loc_gson, eventReport, AnalyticsEventReport.class));
        }
    }

}
