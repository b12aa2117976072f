/*
 * Holds no state: create returns one shared INSTANCE, and get, provideInstance and newInstance
 * each build a new TaskBatch; PriorityTaskRunner constructs its TaskBatch itself instead.
 */
package com.pelnenix.sdk.auth;

import dagger.internal.Factory;

public final class TaskBatchFactory implements Factory<TaskBatch> {

    private static final TaskBatchFactory INSTANCE = new TaskBatchFactory();

    public TaskBatchFactory() {
    }

    @Override
    public TaskBatch get() {
        return provideInstance();
    }

    public static TaskBatch provideInstance() {
        return new TaskBatch();
    }

    public static TaskBatchFactory create() {
        return INSTANCE;
    }

    public static TaskBatch newInstance() {
        return new TaskBatch();
    }
}
