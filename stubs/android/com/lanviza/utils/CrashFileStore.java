/*
 * Stand-in for the session-recording SDK's crash report store (com.lanviza.utils), which no
 * registry serves: one JSON file per report in the storage folder.
 */
package com.lanviza.utils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashFileStore {
    private static final String PREFIX = "lanviza-crash.";
    private final File dir;

    public CrashFileStore(String storagePath) {
        this.dir = new File(storagePath);
    }

    public File[] listFiles() {
        return dir.listFiles(new NameFilter(PREFIX));
    }

    /** Stores {sessionToken, data} (a report without a token has no sessionToken key). */
    public void write(String sessionToken, JSONObject data) {
        try {
            JSONObject report = new JSONObject().put("data", data);
            if (sessionToken != null) {
                report.put("sessionToken", sessionToken);
            }
            dir.mkdirs();
            FileUtils.writeText(new File(dir, PREFIX + System.currentTimeMillis()), report.toString());
        } catch (JSONException ignored) {
        }
    }
}
