/*
 * Checks Rio's event storage and upload rules in the started app. It reads Rio's SQLite table
 * directly and drives WorkManager's unique "rio_sender_dispatch" chain one step at a time. The
 * test toggles tracking, then points the batch URL at a path the server refuses and then at an
 * unreachable port, waiting after each send for the stored row count to change. runPendingStep
 * finds the enqueued step, confirms the JobScheduler holds a job for its work spec, starts that
 * work and waits until the step has run. stored and runPendingStep are public because
 * AnalyticsServiceTest reuses them.
 */
package com.pelnenix.rio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.pelnenix.math.app.AppStart;
import com.pelnenix.math.app.StartRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Rio's rules in the started app (the upload that succeeds: AnalyticsServiceTest):
 * nothing is kept while tracking is off; a batch the events server refuses stays through the
 * upload chain's retries until its last one drops it; an unreachable server is tried again later.
 */
@RunWith(StartRunner.class)
public class RioEventPipelineTest {

    @Test
    public void failedUploadsKeepTheEventsUntilTheLastRetry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RioEventTracker tracker = RioComponentProvider.INSTANCE.getEventLogger(app);
        // Events from the app's own start may already be stored, so counts are taken relative to
        // this baseline until the last retry empties the table.
        int atStart = stored(app).size();
        // With tracking off, sendEvent must store nothing, so the count still equals the baseline
        // once tracking is back on.
        tracker.setTrackingEnabled(false);
        tracker.sendEvent("page_view", "1.0.0", new EventPayload());
        tracker.setTrackingEnabled(true);
        assertEquals(atStart, stored(app).size());

        // Only the path segment is replaced, so host and port stay the same: the server is reached
        // but refuses the batch.
        tracker.setBatchUrl(tracker.getBatchUrl().replace("log-event-v2-batch", "no-such-batch"));
        tracker.sendEvent("page_view", "1.0.0", new EventPayload());
        // The event is stored asynchronously, so the test polls until the new row appears.
        assertTrue(AppStart.await(() -> stored(app).size() == atStart + 1));
        // Runs of 1 to 4 each end SUCCEEDED with the row still kept; each run must also leave a
        // newly enqueued step, or the next runPendingStep fails with "no pending step".
        for (int retry = 1; retry < 5; retry++) {
            assertEquals(WorkInfo.State.SUCCEEDED, runPendingStep(app).getState());
            assertEquals(atStart + 1, stored(app).size());
        }
        // The fifth run is the last retry; only its effect is checked: the table is empty, so the
        // baseline events are gone as well.
        runPendingStep(app);
        assertEquals(0, stored(app).size());

        // Nothing is expected to listen on port 1 of localhost, so the upload cannot connect.
        tracker.setBatchUrl("http://localhost:1/log/log-event-v2-batch");
        tracker.sendEvent("page_view", "1.0.0", new EventPayload());
        assertTrue(AppStart.await(() -> stored(app).size() == 1));
        WorkInfo step = runPendingStep(app);
        // A failed connection returns the same step to ENQUEUED with one attempt counted, and the
        // row stays for the later try.
        assertEquals(WorkInfo.State.ENQUEUED, step.getState());
        assertEquals(1, step.getRunAttemptCount());
        assertEquals(1, stored(app).size());
    }

    /**
     * Runs the pending step of the app's upload chain ("rio_sender_dispatch") as the host does when
     * the job that WorkManager gave its job scheduler is due: WorkManager starts the work of the
     * job's work spec. Returns the step once it has run.
     */
    public static WorkInfo runPendingStep(Context app) throws Exception {
        // A one-element array carries the found step out of the lambda, which can only capture
        // effectively final locals.
        WorkInfo[] found = new WorkInfo[1];
        // The chain is enqueued on WorkManager's own thread, just after the event is stored.
        assertTrue("no pending step", AppStart.await(() -> (found[0] = pending(app)) != null));
        WorkInfo pending = found[0];
        String id = pending.getId().toString();
        boolean scheduled = false;
        for (JobInfo job : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            // With |=, a match on any pending job's "EXTRA_WORK_SPEC_ID" extra is enough.
            scheduled |= id.equals(job.getExtras().getString("EXTRA_WORK_SPEC_ID"));
        }
        assertTrue("the host holds no job for the pending step", scheduled);
        WorkManagerImpl.getInstance(app).startWork(id);
        UUID uuid = pending.getId();
        // A retried step returns to ENQUEUED instead of finishing, so a run attempt count above
        // this one also counts as having run.
        int attempts = pending.getRunAttemptCount();
        assertTrue(AppStart.await(() -> {
            WorkInfo now = info(app, uuid);
            return now.getState().isFinished() || now.getState() == WorkInfo.State.ENQUEUED && now.getRunAttemptCount() > attempts;
        }));
        return info(app, uuid);
    }

    private static WorkInfo pending(Context app) {
        WorkInfo pending = null;
        try {
            for (WorkInfo step : WorkManager.getInstance(app).getWorkInfosForUniqueWork("rio_sender_dispatch").get()) {
                // Keeps the last ENQUEUED step in list order; when there is none it returns null,
                // and the caller's await keeps polling.
                pending = step.getState() == WorkInfo.State.ENQUEUED ? step : pending;
            }
        } catch (Exception e) {
            // Future.get throws checked exceptions; rethrowing them as AssertionError lets the
            // helper be called from await lambdas.
            throw new AssertionError(e);
        }
        return pending;
    }

    private static WorkInfo info(Context app, UUID id) {
        try {
            return WorkManager.getInstance(app).getWorkInfoById(id).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The events kept in Rio's local database, oldest first. */
    public static List<String> stored(Context app) {
        List<String> events = new ArrayList<>();
        // Before the first event the database file may not exist; returning an empty list avoids
        // opening a missing file read-only, which would throw.
        if (!app.getDatabasePath("riokeifhfeventskwi").exists()) {
            return events;
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("riokeifhfeventskwi").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // Ordering by id gives oldest first, which AnalyticsServiceTest relies on when it reads
        // element 0.
        try (Cursor cursor = db.rawQuery("SELECT data FROM events_table ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                events.add(cursor.getString(0));
            }
            return events;
        } finally {
            db.close();
        }
    }
}
