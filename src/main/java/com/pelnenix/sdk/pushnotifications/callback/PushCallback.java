/*
 * Base type for push event listeners: every hook is an empty default, so subclasses override only
 * the events they need, and the two registration hooks may throw PushNotificationException.
 */
package com.pelnenix.sdk.pushnotifications.callback;

import com.pelnenix.sdk.pushnotifications.messageextractors.messages.Message;

public abstract class PushCallback {
    public void onRegistered(String deviceToken) throws PushNotificationException {}
    public void onUnregistered(String deviceToken) throws PushNotificationException {}
    public void onMessageReceived(Message message) {}
    public void onTap(Message message) {}
    public void onDismiss(Message message) {}
}
