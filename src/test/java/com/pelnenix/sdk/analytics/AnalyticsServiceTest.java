package com.pelnenix.sdk.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import app.init.SdkHolder;
import app.init.TestSdk;

import com.pelnenix.rio.RioComponentProvider;
import com.pelnenix.rio.ScheduledBatchWorker;
import com.pelnenix.sdk.analytics.events.AppOpenEvent;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Collections;
import java.util.Properties;
import java.util.Scanner;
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
 * Analytics from the app's SDK graph: screen events reach the trackers (the log collector for
 * every event, Rio for versioned ones, whose upload reaches the events server and empties the
 * local database), and the first start of the app is reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsServiceTest {
    private Application app;
    private String standIn;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // What Android does at process start: the manifest's providers start WorkManager and the
        // process lifecycle.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.pelnenix.math.androidx-startup");
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.pelnenix.math.lifecycle-process");
        Field injector = RioComponentProvider.class.getDeclaredField("injector");
        injector.setAccessible(true);
        injector.set(RioComponentProvider.INSTANCE, null);
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream("stubs/backend.properties")) {
            settings.load(in);
        }
        standIn = "http://localhost:" + settings.getProperty("port") + "/";
        TestSdk.start();
    }

    @Test
    public void screenEventsReachTheTrackers() throws Exception {
        String marker = UUID.randomUUID().toString();
        SdkHolder.getAppLinkingAnalytics().trackButtonClick("home", marker, "market://details", "drawer");
        assertTrue(TestSdk.await(() -> read(standIn + "_stub/records/logs").contains(marker)));
        assertTrue(read(standIn + "_stub/records/logs").contains("home.openPelnenixApp Button Click"));
        assertEquals(0, rioEvents("%"));

        SdkHolder.getAnalyticsService().trackAnalyticsEvent(new AppOpenEvent(marker));
        assertTrue(TestSdk.await(() -> rioEvents("%" + marker + "%") == 1));
        assertEquals(1, rioEvents("%\"event_type\":\"com.pelnenix.app_open\"%\"app_name\":\"math\"%"));

        // One step of the upload chain, off the main thread as WorkManager runs it: the batch goes
        // to the events server that the config names, then leaves the local database.
        Data input = new Data.Builder().putBoolean("isLastRetry", false).build();
        ScheduledBatchWorker worker = new ScheduledBatchWorker(app, new WorkerParameters(UUID.randomUUID(), input,
                Collections.<String>emptyList(), new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null));
        Executors.newSingleThreadExecutor().submit(worker::doWork).get();
        assertEquals(0, rioEvents("%"));
        assertTrue(read(standIn + "_stub/records/rio").contains(marker));
    }

    @Test
    public void theFirstStartOfTheAppIsReported() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(TestSdk.await(() -> rioEvents("%com.pelnenix.first_app_launch%") == 1));
        assertEquals(1, rioEvents("%\"is_first_occurrence\":true%"));
        assertEquals(0, rioEvents("%com.pelnenix.app_open%"));
    }

    private int rioEvents(String like) {
        if (!app.getDatabasePath("riokeifhfeventskwi").exists()) {
            return 0;
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("riokeifhfeventskwi").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM events_table WHERE data LIKE ?", new String[]{like})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            db.close();
        }
    }

    private static String read(String url) {
        try (Scanner scanner = new Scanner(new URL(url).openStream()).useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
