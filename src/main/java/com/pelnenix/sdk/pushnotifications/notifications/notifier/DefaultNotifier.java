package com.pelnenix.sdk.pushnotifications.notifications.notifier;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pelnenix.sdk.pushnotifications.messageextractors.messages.Message;
import com.pelnenix.sdk.pushnotifications.notifications.NotificationTapHandler;
import com.pelnenix.sdk.pushnotifications.notifications.TapActionReceiver;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DefaultNotifier implements Notifier {

    @Inject
    public DefaultNotifier() {
    }

    /**
     * Messages with the same body and title get the same id, so a repeat replaces the earlier
     * notification. Example: body "Hi", title "Yo" uses "HiYo".hashCode().
     */
    protected int computeNotificationId(Message message) {
        return (message.getBody() + message.getTitle()).hashCode();
    }

    protected PendingIntent createTapIntent(String serverId, Message message, Context android) {

        Intent tapAction = new Intent(android, TapActionReceiver.class);
        tapAction.putExtra(NotificationTapHandler.EXTRA_SERVER_ID, serverId);
        tapAction.putExtra(NotificationTapHandler.EXTRA_MESSAGE, message);
        // All taps share request code 0, so the action string is what keeps PendingIntents for
        // different actions apart.
        tapAction.setAction(message.getAction().toString());

        // FLAG_UPDATE_CURRENT puts the latest server id and message into a matching PendingIntent.
        return PendingIntent.getBroadcast(android, 0, tapAction, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void show(String serverId, Message message, Context android) {
    }
}
