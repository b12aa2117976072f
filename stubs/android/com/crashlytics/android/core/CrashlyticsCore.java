/*
 * Stand-in for Crashlytics' core (com.crashlytics.android.core), which no registry serves: keeps
 * the keys and log lines that a crash report would carry, in memory; nothing is sent anywhere.
 */
package com.crashlytics.android.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CrashlyticsCore {
    private final Map<String, String> keys = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    public void setString(String key, String value) {
        keys.put(key, value);
    }

    public void log(String message) {
        log.add(message);
    }
}
