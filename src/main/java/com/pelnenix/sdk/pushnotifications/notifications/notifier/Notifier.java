/*
 * Package-private contract for posting a message as a notification tied to a server id.
 */
package com.pelnenix.sdk.pushnotifications.notifications.notifier;

import android.content.Context;

import com.pelnenix.sdk.pushnotifications.messageextractors.messages.Message;

interface Notifier {
    public void show(String serverId, Message message, Context android);
}
