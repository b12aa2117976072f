/*
 * Checked exception that only wraps an underlying cause, with no message of its own.
 */
package com.pelnenix.sdk.pushnotifications.callback;

public class PushNotificationException extends Exception {

    public PushNotificationException(Throwable cause) {
        super(cause);
    }
}
