package com.pelnenix.sdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.init.TestSdk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import timber.log.Timber;

/**
 * Job 33: with the SDK started as the app starts it, production log lines of a supported tag reach
 * the log server (the backend stand-in), once and with their tag; other tags and lower levels stay
 * on the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductionLoggingTest {

    @Test
    public void supportedTagsAtInfoAndAboveAreShippedToTheLogServer() throws Exception {
        Timber.uprootAll();
        TestSdk.start();
        String marker = UUID.randomUUID().toString();

        Logger.tag("PelnenixAuth").i("shipped %s", marker);
        Logger.tag("PelnenixAuth").d("debug %s", marker);
        Logger.tag("Unlisted").e("other tag %s", marker);

        List<String> lines = awaitLines(marker, 1);
        assertEquals(1, lines.size());
        assertTrue(lines.get(0), lines.get(0).contains("\"tag\":\"PelnenixAuth\"") && lines.get(0).contains("shipped " + marker));
        assertEquals(1, lines.get(0).split(java.util.regex.Pattern.quote(marker), -1).length - 1);
    }

    private static List<String> awaitLines(String marker, int count) throws Exception {
        List<String> found = new ArrayList<>();
        for (int i = 0; i < 50 && found.size() < count; i++) {
            Thread.sleep(100);
            found.clear();
            JsonArray records = JsonParser.parseString(get("http://localhost:8765/_stub/records/logs")).getAsJsonArray();
            for (JsonElement record : records) {
                String line = record.getAsJsonObject().get("line").getAsString();
                if (line.contains(marker)) {
                    found.add(line);
                }
            }
        }
        Thread.sleep(300);
        return found;
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
