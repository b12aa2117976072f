/*
 * Runs KaTeX rendering inside a background JavaScript MicroService and turns each result into a
 * complete HTML page for a caller's RenderCallback. A single shared instance reads the page
 * template from assets and builds the service from a raw resource URI. The service starts only
 * when the first ReadyListener is added, and its loaded event marks the manager ready and notifies
 * waiting listeners on the main thread. Render requests become tasks that are recorded by id and
 * batched: the first task added to an empty pending list posts one main-thread dispatch, and that
 * dispatch sends the whole batch to the service. Each rendered event is matched back to its task
 * by id, the template is filled in and the callback runs on the main thread, after which the task
 * is forgotten.
 */
package com.pelnenix.latexview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.liquidplayer.service.MicroService;

class MicroServiceManager implements MicroService.ServiceErrorListener, MicroService.ServiceExitListener,
        MicroService.ServiceStartListener, MicroService.EventListener {

    private static final String TAG = "MicroServiceManager";
    /**
     * Created by the first getInstance call and kept afterwards; the Context passed to later calls
     * is not used.
     */
    private static MicroServiceManager instance;

    /**
     * Stays null if the resource URI cannot be built; destroy checks for null before emitting.
     */
    private MicroService service;
    /**
     * Listeners waiting for the loaded event; the list is emptied after they are notified, so each
     * one is called once.
     */
    private List<ReadyListener> readyListeners;

    /**
     * Holds each task from enqueueTask until its callback has run, so that a rendered event can be
     * matched to its task by taskId.
     */
    private SparseArray<MicroServiceTask> tasksById;

    /**
     * Set by notifyReady and never cleared; once it is true, addReadyListener calls the listener
     * directly.
     */
    private boolean ready = false;
    /**
     * Keeps service.start() to a single call even when several listeners register before the
     * loaded event.
     */
    private boolean started = false;

    /**
     * Guards pendingTasks and tasksById; every read or write of either one happens inside a block
     * synchronized on this object.
     */
    private final Object queueLock = new Object();
    /**
     * Tasks added since the last dispatch; the size reaching 1 is what schedules the next
     * dispatch.
     */
    private List<MicroServiceTask> pendingTasks;

    /**
     * Page text with __LATEX_FONT_SIZE__ and __LATEX_OUTPUT__ placeholders that handleRenderResult
     * fills for each result; stays null if the asset cannot be read.
     */
    private String htmlTemplate = null;

    /**
     * Time of the latest render request, used only for the elapsed time in the log, so with
     * overlapping requests it measures from the newest one.
     */
    private long lastStartTime;

    private MicroServiceManager(Context context) {
        Log.d(TAG, "MicroServiceManager()");

        readyListeners = new ArrayList<>();
        pendingTasks = new ArrayList<>();
        tasksById = new SparseArray<>();

        try {
            InputStream is = context.getAssets().open(LatexViewConstants.KATEX_CORE_PATH);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            htmlTemplate = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Points the service at this package's katex_core raw resource through an
            // android.resource URI.
            URI mainUrl = new URI("android.resource://" + context.getPackageName() + "/" + R.raw.katex_core);
            // This manager is passed as the error, exit and start listener; it subscribes to
            // events later, in onStart.
            service = new MicroService(context, mainUrl, this, this, this);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(MicroService service, Exception e) {
        Log.d(TAG, "MicroServiceManager.onError()");
    }

    @Override
    public void onEvent(MicroService service, String event, JSONObject payload) {
        Log.d(TAG, "MicroServiceManager.onEvent(), event: " + event);

        // Events other than the two handled here are ignored.
        switch (event) {
            case LatexViewConstants.KATEX_LOADED_EVENT: {
                notifyReady();
                break;
            }
            case LatexViewConstants.LIQUID_RENDERED_EVENT: {
                handleRenderResult(payload);
                break;
            }
        }
    }

    @Override
    public void onExit(MicroService service, Integer info) {
        Log.d(TAG, "MicroServiceManager.onExit()");
    }

    @Override
    public void onStart(MicroService service) {
        Log.d(TAG, "MicroServiceManager.onStart()");

        // Both events are routed back to onEvent on this same object.
        service.addEventListener(LatexViewConstants.KATEX_LOADED_EVENT, this);
        service.addEventListener(LatexViewConstants.LIQUID_RENDERED_EVENT, this);
    }

    static MicroServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new MicroServiceManager(context);
        }
        return instance;
    }

    private void notifyReady() {
        // ready is set before the post, so a listener added in between is called at once instead
        // of being left in the list.
        ready = true;
        final MicroServiceManager manager = this;
        // Waiting listeners run on the main thread, and the list is cleared after the loop.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (ReadyListener listener : readyListeners) {
                    listener.onReady(manager);
                }
                readyListeners.clear();
            }
        });
    }

    void addReadyListener(ReadyListener listener) {
        // When ready, the listener runs immediately on the caller's thread; otherwise it waits for
        // the main-thread post in notifyReady.
        if (ready) {
            listener.onReady(this);
        } else {
            readyListeners.add(listener);

            if (!started) {
                started = true;
                this.service.start();
            }
        }
    }

    /**
     * Only tells the service to destroy itself; ready, started and the shared instance stay as
     * they are.
     */
    void destroy() {
        if (service != null) {
            service.emit("destroy");
        }
    }

    void renderLatex(String latex, float fontSize, RenderCallback callback) {
        lastStartTime = System.currentTimeMillis();

        MicroServiceTask task = new MicroServiceTask(latex, fontSize, callback);
        enqueueTask(task);
    }

    void renderText(String text, RenderCallback callback) {
        lastStartTime = System.currentTimeMillis();

        MicroServiceTask task = new MicroServiceTask(text, true, callback);
        enqueueTask(task);
    }

    /**
     * Batching example: three tasks enqueued before the main thread runs see sizes 1, 2 and 3, so
     * only the first posts a runnable, and that runnable sends all three. A task added after the
     * runnable has copied and cleared the list sees size 1 again and schedules a new batch.
     */
    private void enqueueTask(MicroServiceTask task) {
        int taskSize;
        synchronized (queueLock) {
            tasksById.put(task.getTaskId(), task);
            pendingTasks.add(task);
            taskSize = pendingTasks.size();
        }

        // schedule dispatch
        if (taskSize == 1) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    List<MicroServiceTask> tasks;
                    synchronized (queueLock) {
                        // Copying and clearing under the lock hands this batch off in one step, so
                        // tasks added while it is being emitted start a fresh batch.
                        tasks = new ArrayList<>(pendingTasks);
                        pendingTasks.clear();
                    }

                    // separate katex requests from inline request
                    JSONArray katexTasks = new JSONArray();
                    JSONArray inlineTasks = new JSONArray();

                    for (MicroServiceTask task : tasks) {
                        // Inline-text tasks go to the inline-text event. All others go to
                        // the KaTeX event.
                        if (task.isInlineText()) {
                            inlineTasks.put(task.toJson());
                        } else {
                            katexTasks.put(task.toJson());
                        }
                    }

                    // An empty array is not emitted, so a batch holding only inline-text tasks
                    // sends only the inline event.
                    if (katexTasks.length() > 0) {
                        service.emit("renderToString", katexTasks);
                    }
                    if (inlineTasks.length() > 0) {
                        service.emit("renderTextWithInlineLatexToString", inlineTasks);
                    }
                }
            });
        }
    }

    private void handleRenderResult(JSONObject payload) {
        try {
            // The payload's taskId ties the result to the task stored by enqueueTask.
            int taskId = payload.getInt("taskId");
            final MicroServiceTask task;
            synchronized (queueLock) {
                task = tasksById.get(taskId);
            }
            // Merges the payload into the task; the callback below reads its error, html, width
            // and height.
            task.updateFromJson(payload);

            // Converts milliseconds to seconds; for example, 1250 ms since the last request logs
            // as 1.250sec.
            float timeTook = (System.currentTimeMillis() - lastStartTime) / 1000.0f;
            Log.d(TAG, String.format(Locale.US, "MicroServiceManager.latexDidRender(), taskId: %d, time took: %.3fsec", taskId, timeTook));

            final MicroServiceManager manager = this;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (task.getError() == null) {
                        // Locale.US keeps a dot as the decimal separator in the substituted value;
                        // for a fontSize of 16, 16 / 1.21 = 13.2231405... is formatted as
                        // "13.2231".
                        String scaled = String.format(Locale.US, "%.4f", task.getFontSize() / 1.21);
                        // replace builds new strings with every occurrence of each placeholder
                        // swapped, leaving htmlTemplate unchanged for later tasks.
                        String html = htmlTemplate.replace("__LATEX_FONT_SIZE__", scaled).replace("__LATEX_OUTPUT__", task.getHtml());
                        task.getCallback().onSuccess(manager, html, LatexViewConstants.ASSET_BASE_URL, task.getWidth(), task.getHeight());
                    } else {
                        task.getCallback().onFailure(manager, task.getError());
                    }
                    // The task is removed only after its callback, so a later event with the same
                    // id finds no task.
                    synchronized (queueLock) {
                        tasksById.remove(task.getTaskId());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
