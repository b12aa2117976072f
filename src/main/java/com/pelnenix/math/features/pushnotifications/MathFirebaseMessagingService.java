/*
 * Turns incoming push messages into a system notification that opens the app when tapped.
 * onMessageReceived is the entry point: it logs and drops a null message or an empty data map, and
 * otherwise reads the "tl" and "bd" data entries and passes them to showNotification as title and
 * body. showNotification builds a one-shot PendingIntent to SplashActivity, makes sure the
 * notification channel exists on Android O and above, and posts the notification. It always posts
 * under id 0, so a new message replaces the one already shown instead of stacking beside it.
 */
package com.pelnenix.math.features.pushnotifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.pelnenix.math.R;
import com.pelnenix.math.features.splash.SplashActivity;
import com.pelnenix.sdk.log.Logger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MathFirebaseMessagingService extends FirebaseMessagingService {

    private void showNotification(final String payloadTitle, final String payloadBody) {
        Intent intent = new Intent(this, SplashActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing SplashActivity forward and finishes the
        // activities above it, instead of pushing another copy onto the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the intent fire once. FLAG_IMMUTABLE stops the receiving side from
        // filling in or changing the wrapped intent.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // The builder and the channel created below use the same id. On O and above, a
        // notification posted to a channel that does not exist is not shown, so the two must stay
        // in sync.
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_status_bar_notification)
                        .setContentTitle(payloadTitle)
                        .setContentText(payloadBody)
                        .setColor(getResources().getColor(R.color.orange_eb7100))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // keeps the existing channel, so repeating this on every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived( RemoteMessage remoteMessage) {
        if (remoteMessage == null) {
            Logger.e("onMessageReceived remoteMessage is empty");
            return;
        }
        // Only data payloads are handled. If "tl" or "bd" is missing, get returns null and the
        // notification is built with an empty title or text.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
            Logger.i("onMessageReceived data payload:" + remoteMessage.getData());
            showNotification(remoteMessage.getData().get("tl"), remoteMessage.getData().get("bd"));

        } else {
            Logger.e("onMessageReceived data is empty");
        }

    }

    @Override
    public void onNewToken( String token) {
    }
}
