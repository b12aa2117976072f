/*
 * Bundles what handling pushes from one server needs: its type, the callback that records received
 * messages, the extractor that builds a Message from the data, the notifier that shows it, and the
 * filter whose match suppresses a message.
 */
package com.pelnenix.sdk.pushnotifications.serverconfig;

import com.pelnenix.sdk.pushnotifications.callback.PushCallback;
import com.pelnenix.sdk.pushnotifications.messageextractor.MessageExtractor;
import com.pelnenix.sdk.pushnotifications.notifications.filter.MessageFilterRegistry;
import com.pelnenix.sdk.pushnotifications.notifications.notifier.DefaultNotifier;

public class ServerConfig {

    public final ServerType serverType;

    public final PushCallback messageRecorder;
    public final MessageExtractor messageExtractor;
    public final DefaultNotifier notificationSender;
    public final MessageFilterRegistry notificationFilter;

    /**
     * This form gives each config its own new MessageFilterRegistry rather than a shared one.
     */
    public ServerConfig(ServerType serverType,
                        PushCallback messageRecorder,
                        MessageExtractor messageExtractor,
                        DefaultNotifier notificationSender) {
        this(serverType, messageRecorder, messageExtractor, notificationSender, new MessageFilterRegistry());
    }

    /**
     * No argument is checked. The message service dereferences the extractor, filter, recorder and
     * notifier for every message it handles.
     */
    public ServerConfig(ServerType serverType,
                        PushCallback messageRecorder,
                        MessageExtractor messageExtractor,
                        DefaultNotifier notificationSender,
                        MessageFilterRegistry messageFilter) {
        this.serverType = serverType;
        this.messageRecorder = messageRecorder;
        this.messageExtractor = messageExtractor;
        this.notificationSender = notificationSender;
        this.notificationFilter = messageFilter;
    }
}
