/*
 * Runs in the background when a notification is tapped. It unparcels the Message from the intent,
 * fires the PendingIntent built by the message's Action, and then reports the tap to that server's
 * message recorder and to the analytics tracker. Both fields are filled by the injector inside the
 * constructor.
 */
package com.pelnenix.sdk.pushnotifications.notifications;

import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.init.SdkHolder;

import com.pelnenix.sdk.pushnotifications.PushAnalyticsTracker;
import com.pelnenix.sdk.pushnotifications.messageextractors.messages.Message;
import com.pelnenix.sdk.pushnotifications.messageextractors.messages.actions.Action;
import com.pelnenix.sdk.pushnotifications.serverconfig.ServerConfigRegistry;

import javax.inject.Inject;

public class NotificationTapHandler extends JobIntentService {

    public static final String EXTRA_MESSAGE = "MESSAGE";
    public static final String EXTRA_SERVER_ID = "SERVER_ID";
    @Inject
    ServerConfigRegistry pushRegistry;
    @Inject
    PushAnalyticsTracker pushTracker;

    public NotificationTapHandler() {
        super();
        SdkHolder.getInjector().inject(this);
    }

    protected void handleTap(String serverId, Message message) {

        // An unknown server id means nothing is recorded or tracked.
        if (pushRegistry.hasServer(serverId)) {

            pushRegistry.getServerConfig(serverId).messageRecorder.onTap(message);
            pushTracker.trackTap(message.getBody());
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        
        Message message = intent.getParcelableExtra(EXTRA_MESSAGE);

        Action action = message.getAction();
        PendingIntent pendingAction = action.createPendingIntent(this);
        try {
            pendingAction.send();
            // Runs only after send succeeds, so a cancelled intent records no tap. The
            // CanceledException is rethrown unchecked.
            handleTap(intent.getStringExtra(EXTRA_SERVER_ID), message);
        } catch (PendingIntent.CanceledException e) {
            throw new RuntimeException(e);
        }
    }
}
