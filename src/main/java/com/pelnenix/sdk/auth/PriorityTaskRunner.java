/*
 * Runs AuthTask objects in groups of equal priority, highest group first, each group through one
 * TaskBatch that starts all its tasks and waits for them; the first group that fails ends the run
 * with its error. runAsync does this on a new background thread and reports to the callback, while
 * runSync blocks its caller and throws APIError on failure.
 */
package com.pelnenix.sdk.auth;

import android.os.Process;

import com.pelnenix.sdk.network.apiclient.APIError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

class PriorityTaskRunner {
    @Inject
    public PriorityTaskRunner() {
    }

    public void runAsync(List<AuthTask> tasks, AbstractAuthCallback authCallback) {
        // An empty list is answered with Ok at once on the calling thread, and no thread is
        // started.
        if (tasks.isEmpty()) {
            if (authCallback != null) {
                authCallback.onResult(AuthErrorMapper.AuthError.Ok);
            }
            return;
        }

        new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            AuthErrorMapper.AuthError result = runByPriority(tasks);
            if (authCallback != null) {
                authCallback.onResult(result);
            }
        }).start();
    }

    private AuthErrorMapper.AuthError runByPriority(List<AuthTask> tasks) {
        if (tasks.isEmpty()) {
            return AuthErrorMapper.AuthError.Ok;
        }

        // Sorts the caller's list in place, highest priority first; Collections.sort is stable, so
        // equal priorities keep their order.
        Collections.sort(tasks, new Comparator<AuthTask>() {
            @Override
            public int compare(AuthTask o1, AuthTask o2) {
                return o2.getPriority() - o1.getPriority();
            }
        });
        int currentPriority = tasks.get(0).getPriority();
        List<List<AuthTask>> sortedByPriority = new ArrayList<>();

        // Splits the sorted run into groups: priorities 3, 2, 1, 1 give groups [3], [2], [1, 1].
        int i = 0;
        sortedByPriority.add(new ArrayList<>());
        for (AuthTask task : tasks) {
            if (task.getPriority() == currentPriority) {
                sortedByPriority.get(i).add(task);
            } else {
                i++;
                currentPriority = task.getPriority();
                List<AuthTask> t = new ArrayList<>();
                t.add(task);
                sortedByPriority.add(t);
            }
        }

        TaskBatch b = new TaskBatch();
        AuthErrorMapper.AuthError result;
        for (List<AuthTask> ts : sortedByPriority) {
            result = b.runAll(ts);
            if (result != AuthErrorMapper.AuthError.Ok) {
                return result;
            }
        }
        return AuthErrorMapper.AuthError.Ok;
    }

    public void runSync(List<AuthTask> tasks) throws APIError {
        AuthErrorMapper.AuthError result = runByPriority(tasks);
        if (result != AuthErrorMapper.AuthError.Ok) {
            // The exception message is only the error's numeric code as text.
            throw new APIError(String.valueOf(result.getCode()));
        }
    }
}
