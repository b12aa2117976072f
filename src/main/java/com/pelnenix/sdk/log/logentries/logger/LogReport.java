/*
 * Builds a log-type report that adds a level, tag and message to the device, session and time
 * fields the base report fills in. Fields marked @Expose are the ones Gson writes when it is set
 * to skip unmarked fields.
 */
package com.pelnenix.sdk.log.logentries.logger;

import com.google.gson.annotations.Expose;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LogReport extends Report {

    public static final String LOG_LEVEL_VERBOSE = "verbose";
    public static final String LOG_LEVEL_DEBUG = "debug";
    public static final String LOG_LEVEL_INFO = "info";
    public static final String LOG_LEVEL_WARNING = "warning";
    public static final String LOG_LEVEL_ERROR = "error";

    /**
     * With source retention this marker only annotates the parameter; nothing at runtime limits
     * the level to the constants above.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogLevel {}

    @Expose
    private String logLevel;
    @Expose
    private String tag;
    @Expose
    private String message;

    public LogReport(@LogLevel String logLevel, String tag, String message) {
        // The base constructor captures device details, user token, timestamp and extra data at
        // the moment each report is built.
        super(Report.REPORT_TYPE_LOG);
        this.logLevel = logLevel;
        this.tag = tag;
        this.message = message;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public String getMessage() {
        return message;
    }

    public String getTag() {
        return tag;
    }
}
