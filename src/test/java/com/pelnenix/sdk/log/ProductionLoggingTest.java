/*
 * Writes three log lines sharing one random marker and checks what the log server recorded: only
 * the info line of the PelnenixAuth tag arrives, and exactly once. lines() reads the server's
 * records through AppStart and keeps those that hold the marker. The test polls it until one shows
 * up, then counts again after a pause.
 */
package com.pelnenix.sdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelnenix.math.app.AppStart;
import com.pelnenix.math.app.StartRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Production logging's rule, in the started app (its sign-up's lines at the log server: AccountJourneyTest):
 * production log lines of a supported tag at info and above reach the log server (the backend
 * stand-in), once and with their tag; other tags and lower levels stay on the device.
 */
@RunWith(StartRunner.class)
public class ProductionLoggingTest {

    @Test
    public void supportedTagsAtInfoAndAboveAreShippedToTheLogServer() throws Exception {
        // A fresh marker per run keeps lines from other tests or earlier runs out of the count.
        String marker = UUID.randomUUID().toString();
        Logger.tag("PelnenixAuth").i("shipped %s", marker);
        Logger.tag("PelnenixAuth").d("debug %s", marker);
        Logger.tag("Unlisted").e("other tag %s", marker);

        List<String> lines = new ArrayList<>();
        assertTrue(AppStart.await(() -> !lines(marker, lines).isEmpty()));
        // Waits longer so that a late duplicate, or a debug or unlisted line that was wrongly
        // shipped, would arrive before the final count.
        Thread.sleep(500);
        lines(marker, lines);
        assertEquals(lines.toString(), 1, lines.size());
        assertTrue(lines.get(0), lines.get(0).contains("\"tag\":\"PelnenixAuth\"") && lines.get(0).contains("shipped " + marker));
        // split with limit -1 keeps trailing empty pieces, so pieces minus one counts the marker:
        // "shipped M" splits into 2 pieces, giving 1.
        assertEquals(1, lines.get(0).split(marker, -1).length - 1);
    }

    /** The log server's lines that hold the marker. */
    private static List<String> lines(String marker, List<String> found) {
        // Cleared first, so each poll reports only what the server holds now.
        found.clear();
        try {
            JSONArray records = AppStart.records("logs");
            for (int i = 0; i < records.length(); i++) {
                String line = records.getJSONObject(i).getString("line");
                if (line.contains(marker)) {
                    found.add(line);
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return found;
    }
}
