package com.pelnenix.sdk.auth;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

/**
 * Runs one group of tasks and waits for all of them. Each runAll makes a new latch and counter, so
 * an instance can serve successive groups but not two at once.
 */
class TaskBatch {
    private CountDownLatch latch;
    private AuthErrorMapper.AuthError result;
    private AtomicInteger pendingCount;

    private final TaskCallback callback = new TaskCallback() {
        @Override
        public void onTaskComplete(AuthTask task) {
            latch.countDown();
            pendingCount.decrementAndGet();
        }

        @Override
        public void onTaskResult(AuthTask task, AuthErrorMapper.AuthError error) {
            result = error;
            latch.countDown();
        }
    };

    @Inject
    public TaskBatch() {
    }

    public AuthErrorMapper.AuthError runAll(List<AuthTask> taskList) {
        result = AuthErrorMapper.AuthError.Ok;
        this.latch = new CountDownLatch(taskList.size());
        this.pendingCount = new AtomicInteger(taskList.size());

        for (AuthTask task : taskList) {
            // A task may call back inside execute or later from another thread, and either way
            // counts down the latch.
            task.execute(callback);
        }
        try {
            // Waits at most 36 seconds. A task that has not reported by then counts as timed out,
            // a NetworkError unless another task reported an error. An empty list has a zero latch
            // and returns Ok immediately.
            if (!latch.await(36000, TimeUnit.MILLISECONDS) && result == AuthErrorMapper.AuthError.Ok) {
                result = AuthErrorMapper.AuthError.NetworkError;
            }
        } catch (InterruptedException e) {
            //interruption handled below
        }
        // Ok as soon as every task has called onTaskComplete.
        if (pendingCount.get() == 0) {
            return AuthErrorMapper.AuthError.Ok;
        }
        // A task that reported a null error is mapped to UnknownError.
        if (this.result == null) {
            result = AuthErrorMapper.AuthError.UnknownError;
        }
        return result;
    }
}
