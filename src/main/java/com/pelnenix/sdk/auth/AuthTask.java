/*
 * Contract for a unit of auth work that reports through a TaskCallback.
 */
package com.pelnenix.sdk.auth;

public interface AuthTask {
    int DEFAULT_PRIORITY = 1;

    void execute(TaskCallback callback);

    int getPriority();
}
