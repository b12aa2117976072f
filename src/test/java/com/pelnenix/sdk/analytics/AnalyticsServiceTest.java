/*
 * Follows the app's first start from the splash screen to the events server. The test waits for
 * Rio to store exactly one first_app_launch event marked as a first occurrence, with no app_open
 * event. It reads the device_id from that stored event and runs the pending upload step. Then the
 * local table must be empty, every step of the chain finished, and the server's records must hold
 * that event type for that device. The database and WorkManager helpers are
 * RioEventPipelineTest's.
 */
package com.pelnenix.sdk.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.pelnenix.math.app.AppStart;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.rio.RioEventPipelineTest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * From the launcher, Rio's way (the screens' events at the log collector: ShellJourneyTest):
 * the first screen's start reports the app's first start; Rio keeps it in the local database and
 * schedules its upload; when the host runs that upload, the batch reaches the events server (the
 * backend stand-in) and leaves the local database.
 */
@RunWith(StartRunner.class)
public class AnalyticsServiceTest {

    @Test
    public void theFirstStartReachesTheEventsServerInTheAppsUpload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.throughSplash();
        // Storing happens off the test thread, so the count is polled until the launch event shows
        // up.
        assertTrue(AppStart.await(() -> count(app, "com.pelnenix.first_app_launch") == 1));
        assertEquals(1, count(app, "\"is_first_occurrence\":true"));
        assertEquals(0, count(app, "com.pelnenix.app_open"));
        // The device id ties the server's records to this install, so records from any other
        // install are not counted.
        String device = new JSONObject(RioEventPipelineTest.stored(app).get(0))
                .getJSONObject("extensions").getJSONObject("client_common").getString("device_id");

        RioEventPipelineTest.runPendingStep(app);
        assertEquals(0, RioEventPipelineTest.stored(app).size());
        List<WorkInfo> chain = WorkManager.getInstance(app).getWorkInfosForUniqueWork("rio_sender_dispatch").get();
        // Every step finished means no retry was left enqueued after the successful upload.
        assertTrue(chain.stream().allMatch(step -> step.getState().isFinished()));
        assertTrue(received(device, "com.pelnenix.first_app_launch"));
    }

    private static long count(Application app, String text) {
        // Matching is by substring of the stored JSON text, so an event counts once even if the
        // text appears in several of its fields.
        return RioEventPipelineTest.stored(app).stream().filter(event -> event.contains(text)).count();
    }

    /** Whether the events server got an event of this type from this install. */
    private static boolean received(String device, String type) throws Exception {
        // The records the events server received under "rio" are scanned until one matches both
        // event type and device.
        JSONArray events = AppStart.records("rio");
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.getJSONObject(i);
            if (type.equals(event.getString("event_type"))
                    && device.equals(event.getJSONObject("extensions").getJSONObject("client_common").optString("device_id"))) {
                return true;
            }
        }
        return false;
    }
}
