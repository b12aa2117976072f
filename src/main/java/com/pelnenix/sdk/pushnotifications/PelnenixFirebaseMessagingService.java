/*
 * Receives Firebase push messages and token refreshes and routes them through per-server
 * configuration. onMessageReceived drops everything while push is disabled. Otherwise it picks a
 * ServerConfig, either the only one or the one named by the message's "sr" entry, extracts a
 * Message, and records and shows it unless that server's filter matches. onNewToken stores the
 * token, the server ids and the app version, and queues registration only for a logged-in user.
 * onCreate calls the subclass's initializeDependencies after super.onCreate; that hook is where
 * the injected fields the callbacks rely on get filled.
 */
package com.pelnenix.sdk.pushnotifications;

import android.text.TextUtils;
import android.util.Pair;

import app.analytics.ConfigManager;

import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.pushnotifications.messageextractors.messages.Message;
import com.pelnenix.sdk.pushnotifications.registration.RegistrationService;
import com.pelnenix.sdk.pushnotifications.registration.state.RegistrationStateManager;
import com.pelnenix.sdk.pushnotifications.serverconfig.ServerConfig;
import com.pelnenix.sdk.pushnotifications.serverconfig.ServerConfigRegistry;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public abstract class PelnenixFirebaseMessagingService extends FirebaseMessagingService {

    // data key naming the server a message came from
    private static final String SERVER_KEY = "sr";

    @Inject ServerConfigRegistry serverConfigRegistry;
    @Inject PushAnalyticsTracker analyticsTracker;
    @Inject RegistrationStateManager registrationStore;
    @Inject UserService userService;
    @Inject ConfigManager appSettings;

    private void logHandlingFailure(Exception e) {
        Logger.e(String.format("Push Notifications consumer: failed to handle the received data. Cause -> %s", e.getMessage()));
    }

    /**
     * With exactly one registered server, the key in the data is ignored. With zero or several
     * servers, null comes back when "sr" is missing, empty or unknown. Example: servers {"a","b"}
     * and sr="c" give null, while servers {"a"} give ("a", config) for any data.
     */
    private Pair<String, ServerConfig> findServerConfig(Map<String, String> data) {
        Pair<String, ServerConfig> serverConfigKey;

        if (serverConfigRegistry.hasSingleServer()) {
            serverConfigKey = serverConfigRegistry.getOnlyServerEntry();
        } else {
            String key = getServerKey(data);
            if (TextUtils.isEmpty(key) || !serverConfigRegistry.hasServer(key)) {
                return null;
            }

            ServerConfig serverConfig = serverConfigRegistry.getServerConfig(key);
            serverConfigKey = new Pair<>(key, serverConfig);
        }

        return serverConfigKey;
    }

    protected abstract void initializeDependencies();

    @Override
    public void onCreate() {
        super.onCreate();
        initializeDependencies();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // This check runs first, so nothing is extracted, recorded or tracked while push is
        // disabled.
        if (serverConfigRegistry.isPushDisabled()) {
            Logger.d("Push notifications feature is disabled - suppressing incoming notification.");
            return;
        }

        Map<String, String> data = remoteMessage.getData();
        if (data != null) {

            Pair<String, ServerConfig> serverConfigKey = findServerConfig(data);

            if (serverConfigKey != null) {
                handleMessage(data, serverConfigKey);
            } else {
                Logger.e("could not get server configuration data for %s", data);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        Set<String> serverIds = serverConfigRegistry.getServerKeys();
        Logger.d("Firebase token = %s", token);

        // The token, the current server id set and the version code are stored whether or not a
        // user is logged in. Only the registration call waits for a login.
        registrationStore.setRegistrationId(token);
        registrationStore.setServerIds(serverIds);
        registrationStore.saveAppVersionCode(appSettings.getVersionCode());

        if (userService.isLoggedIn()) {
            RegistrationService.enqueueRegistration(PelnenixFirebaseMessagingService.this);
        }
    }

    private String getServerKey(Map<String, String> data) {
        final String serverKey = data.get(SERVER_KEY);
        return serverKey;
    }

    private void handleMessage(Map<String, String> data, Pair<String, ServerConfig> serverConfigKey) {
        String serverId = serverConfigKey.first;
        final ServerConfig serverConfig = serverConfigKey.second;
        Message message = serverConfig.messageExtractor.extract(data);
        // A message the filter matches is suppressed: it is not recorded, tracked or shown.
        if (!serverConfig.notificationFilter.matches(message)) {
            recordAndTrack(serverConfig, message);
            serverConfig.notificationSender.show(serverId, message, PelnenixFirebaseMessagingService.this);
        }
    }

    private void recordAndTrack(ServerConfig serverConfig, Message message) {
        serverConfig.messageRecorder.onMessageReceived(message);
        // Only the message body goes to analytics.
        analyticsTracker.trackPushReceived(message.getBody());
    }
}
