/*
 * Background shipper for log lines: addLineToQueue can be called from any thread and only
 * enqueues, while a single daemon thread, started in the constructor, takes lines in batches and
 * posts them. The endpoint is fixed at construction from the Foundation log-entries url and the
 * token; if either is null, batches are still taken but are thrown away.
 */
package com.pelnenix.sdk.log.logentries.logger;

import android.content.Context;
import android.util.Log;

import app.analytics.ConfigRegistry;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Ships log lines to the log collector in the background: lines wait in a bounded queue (the
 * oldest is dropped when it is full), and one thread posts what has gathered, one line a line, to
 * Foundation.logEntries.url + token. A failed post is tried again after a pause, a few times.
 */
public class AsyncLoggingWorker {

    private static final String TAG = "LogWorker";
    private static final int QUEUE_SIZE = 32768;
    private static final int MAX_BATCH = 500;
    private static final int MAX_ATTEMPTS = 3;
    private static final long RETRY_PAUSE_MS = 2000;
    private static final int TIMEOUT_MS = 15000;

    private final BlockingQueue<String> queue = new ArrayBlockingQueue<>(QUEUE_SIZE);
    private final String endpoint;

    /** useSsl is the library's transport choice; here the collector's address gives the scheme. */
    public AsyncLoggingWorker(Context context, boolean useSsl, String token) {
        String url = ConfigRegistry.getFoundation().getLogEntries().getUrl();
        // The token is appended with no separator, so the configured url must end exactly where
        // the token begins.
        this.endpoint = url == null || token == null ? null : url + token;
        Thread thread = new Thread(this::run, "AsyncLoggingWorker");
        // The thread is a daemon so the worker never keeps the process alive; any queued lines are
        // lost when the process ends.
        thread.setDaemon(true);
        thread.start();
    }

    public void addLineToQueue(String line) {
        if (line == null) {
            return;
        }
        // A line must not break the one-line-a-line format.
        String oneLine = line.replace('\n', ' ').replace('\r', ' ');
        // When all 32768 slots are full, the oldest line is dropped and the offer is retried, so
        // the newest lines survive.
        while (!queue.offer(oneLine)) {
            queue.poll();
        }
    }

    private void run() {
        List<String> batch = new ArrayList<>();
        try {
            while (true) {
                batch.add(queue.take());
                // take blocks until one line arrives, then up to 499 more lines that are already
                // waiting join it, so a batch holds from 1 to 500 lines.
                queue.drainTo(batch, MAX_BATCH - 1);
                // The batch is posted up to three times. After the failures the pauses are 2, 4
                // and 6 seconds, and after the third failure the batch is dropped.
                for (int attempt = 1; attempt <= MAX_ATTEMPTS && !post(batch); attempt++) {
                    TimeUnit.MILLISECONDS.sleep(RETRY_PAUSE_MS * attempt);
                }
                batch.clear();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private boolean post(List<String> lines) {
        if (endpoint == null) {
            // A missing endpoint counts as success, so the batch is discarded without retries.
            return true;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(endpoint).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            return status >= 200 && status < 300;
        } catch (IOException e) {
            Log.w(TAG, "Could not ship " + lines.size() + " log lines: " + e.getMessage());
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
