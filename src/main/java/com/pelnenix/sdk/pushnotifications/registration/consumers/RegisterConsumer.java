package com.pelnenix.sdk.pushnotifications.registration.consumers;

import com.pelnenix.sdk.log.Logger;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import com.pelnenix.sdk.pushnotifications.callback.PushNotificationException;
import com.pelnenix.sdk.pushnotifications.registration.state.RegistrationStateManager;
import com.pelnenix.sdk.pushnotifications.serverconfig.ServerConfig;
import com.pelnenix.sdk.pushnotifications.serverconfig.ServerConfigRegistry;
import com.pelnenix.sdk.pushnotifications.serverconfig.ServerType;

/**
 * Upon subscription, this class tries to register our push-token with all of the configured servers.
 * <p>
 * It saves the IDs of the servers that failed in the registration state manager. If any server failed,
 * this emits an error; otherwise it marks the registration as done and completes.
 */
public class RegisterConsumer implements CompletableOnSubscribe {
    private final ServerConfigRegistry serverRegistry;
    private final RegistrationStateManager stateManager;

    @Inject
    public RegisterConsumer(ServerConfigRegistry serverRegistry, RegistrationStateManager stateManager) {
        this.serverRegistry = serverRegistry;
        this.stateManager = stateManager;
    }

    /**
     * Tries to register with every configured server, collecting the IDs of those that fail.
     */
    private void registerWithServers(Set<String> failedServerIds) {
        // Every configured server is tried even after one fails. Only PushNotificationException is
        // caught, so any other exception ends the loop before failures are saved.
        for (String serverId : serverRegistry.getServerKeys()) {
            ServerConfig serverConfig = serverRegistry.getServerConfig(serverId);
            ServerType serverType = serverConfig.serverType;
            try {
                // The same stored registration ID is sent to every server. It is read from prefs
                // again on each pass.
                serverConfig.messageRecorder.onRegistered(stateManager.getRegistrationId());
                logRegistered(serverId, serverType);
            } catch (PushNotificationException e) {
                failedServerIds.add(serverId);
                logRegistrationFailure(serverId, serverType, e);
            }
        }
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        // A fresh set per subscription, so failures from an earlier attempt never carry over into
        // this one.
        Set<String> failedServerIds = new HashSet<>();
        registerWithServers(failedServerIds);
        // Saved before the outcome is checked, so a run with no failures stores an empty set and
        // replaces earlier failures.
        stateManager.saveFailedServerIds(failedServerIds);

        if (!failedServerIds.isEmpty()) {
            logAllServersFailed();
            emitter.onError(new Throwable("ThrowRegistrationFailed"));
        } else {
            // Reached only when no server failed. This includes the case of no configured servers,
            // where the loop does nothing.
            stateManager.setRegistrationDone(true);
            emitter.onComplete();
        }
    }

    private void logRegistered(String serverId, ServerType serverType) {
        Logger.i(String.format("Push Notifications consumer: successfully registered with %s (server ID = %s).", serverType, serverId));
    }

    private void logRegistrationFailure(String serverId, ServerType serverType, PushNotificationException e) {
        Logger.e(String.format("Push Notifications consumer: failed to register with %s (server ID = %s). Cause -> %s", serverType, serverId, e.getMessage()));
    }

    private void logAllServersFailed() {
        Logger.e("Push Notifications consumer: failed to register with all servers.");
    }
}
