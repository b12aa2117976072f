package com.pelnenix.rio;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.startup.InitializationProvider;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Rio: tracked events are kept in the local database, and the dispatch worker uploads them to
 * the events server (the backend stand-in), deleting what was sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RioEventPipelineTest {
    private Application app;
    private RioEventTracker tracker;
    private String standIn;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // What Android does at process start: the manifest's startup provider initializes WorkManager.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.pelnenix.math.androidx-startup");
        // One Rio graph per process: start each test with a fresh one on this test's application.
        Field injector = RioComponentProvider.class.getDeclaredField("injector");
        injector.setAccessible(true);
        injector.set(RioComponentProvider.INSTANCE, null);
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream("stubs/backend.properties")) {
            settings.load(in);
        }
        standIn = "http://localhost:" + settings.getProperty("port") + "/";
        tracker = RioComponentProvider.INSTANCE.getEventLogger(app);
        tracker.init("math-test", true, RioEventTracker.AuthState.LOGGED_OUT, null, null);
        tracker.setBatchUrl(standIn + "log/log-event-v2-batch");
    }

    @Test
    public void trackedEventsAreStoredAndTheUploadChainIsScheduled() throws Exception {
        tracker.sendEvent("page_view", "1.0.0", new EventPayload());
        tracker.sendEvent("page_view", "1.0.0", Collections.singletonMap("marker", "x"));
        awaitStored(2);

        List<WorkInfo> chain = WorkManager.getInstance(app).getWorkInfosForUniqueWork("rio_sender_dispatch").get();
        assertEquals(5, chain.size());
    }

    @Test
    public void failedUploadKeepsTheEventsUntilTheLastRetry() throws Exception {
        tracker.setBatchUrl(standIn + "log/no-such-batch-endpoint");
        tracker.sendEvent("page_view", "1.0.0", new EventPayload());
        awaitStored(1);

        assertEquals(ListenableWorker.Result.success(), runWorker(false));
        assertEquals(1, storedCount());
        assertEquals(ListenableWorker.Result.success(), runWorker(true));
        assertEquals(0, storedCount());
    }

    @Test
    public void unreachableServerRetriesAndKeepsTheEvents() throws Exception {
        tracker.setBatchUrl("http://localhost:1/log/log-event-v2-batch");
        tracker.sendEvent("page_view", "1.0.0", new EventPayload());
        awaitStored(1);

        assertEquals(ListenableWorker.Result.retry(), runWorker(true));
        assertEquals(1, storedCount());
    }

    @Test
    public void nothingIsStoredOrSentWhileTrackingIsOff() throws Exception {
        tracker.setTrackingEnabled(false);
        tracker.sendEvent("page_view", "1.0.0", new EventPayload());
        assertEquals(0, storedCount());
    }

    /** Runs one step of the dispatch chain off the main thread, as WorkManager does. */
    private ListenableWorker.Result runWorker(boolean isLastRetry) throws Exception {
        Data input = new Data.Builder().putBoolean("isLastRetry", isLastRetry).build();
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        ScheduledBatchWorker worker = new ScheduledBatchWorker(app, params);
        return Executors.newSingleThreadExecutor().submit(worker::doWork).get();
    }

    private void awaitStored(int count) throws InterruptedException {
        for (int i = 0; i < 100 && storedCount() < count; i++) {
            Thread.sleep(50);
        }
        assertEquals(count, storedCount());
    }

    private int storedCount() {
        if (!app.getDatabasePath("riokeifhfeventskwi").exists()) {
            return 0;
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("riokeifhfeventskwi").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM events_table", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            db.close();
        }
    }
}
