/*
 * Hands out the TaskStackBuilder passed to its constructor under the main_activity_task_builder
 * name, returning that one instance every time.
 */
package com.pelnenix.sdk.auth;

import androidx.core.app.TaskStackBuilder;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class TaskStackBuilderModule {

    private TaskStackBuilder taskStackBuilder;

    public TaskStackBuilderModule(TaskStackBuilder taskStackBuilder) {
        this.taskStackBuilder = taskStackBuilder;
    }

    @Provides
    @Named("main_activity_task_builder")
    public TaskStackBuilder provideMainActivityTaskBuilder() {
        return taskStackBuilder;
    }
}
