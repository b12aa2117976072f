/*
 * Posts a Message as a system notification whose tap broadcasts to TapActionReceiver, carrying the
 * server id and the parcelled message. The notification id comes from the body and title, so
 * posting an equal message again replaces the earlier notification.
 */
package com.pelnenix.sdk.pushnotifications.notifications.notifier;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.pelnenix.sdk.R;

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

    protected int computeNotificationId(Message message) {
        // For example, body "ab" with title "c" and body "a" with title "bc" both hash the string
        // "abc" and share an id. A null part concatenates as "null".
        return (message.getBody() + message.getTitle()).hashCode();
    }

    protected PendingIntent createTapIntent(String serverId, Message message, Context android) {

        Intent tapAction = new Intent(android, TapActionReceiver.class);
        tapAction.putExtra(NotificationTapHandler.EXTRA_SERVER_ID, serverId);
        tapAction.putExtra(NotificationTapHandler.EXTRA_MESSAGE, message);
        // Intent equality ignores extras, so the action string is what keeps tap intents for
        // different actions apart. Messages whose actions print the same text share one
        // PendingIntent, and it carries the latest extras.
        tapAction.setAction(message.getAction().toString());

        return PendingIntent.getBroadcast(android, 0, tapAction, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void show(String serverId, Message message, Context android) {
        String channelId = android.getString(R.string.default_notification_channel_id);
        NotificationManager manager = (NotificationManager) android.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating an already existing channel id again does not
        // make a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    android.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(android, channelId)
                .setSmallIcon(R.drawable.ic_status_bar_notification)
                .setContentTitle(message.getTitle())
                .setContentText(message.getBody())
                .setAutoCancel(true)
                .setContentIntent(createTapIntent(serverId, message, android));
        manager.notify(computeNotificationId(message), builder.build());
    }
}
