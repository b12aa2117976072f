/*
 * TaskBatch counts each call as a report; onTaskResult also stores its error.
 */
package com.pelnenix.sdk.auth;

public interface TaskCallback {
    void onTaskComplete(AuthTask task);

    void onTaskResult(AuthTask task, AuthErrorMapper.AuthError result);
}
