/*
 * Unregisters the stored registration ID from each server known to ServerConfigRegistry, through
 * that server's message recorder, and reports the outcome through a Completable emitter when
 * subscribed. A PushNotificationException from one server is caught and its ID added to a set, so
 * the loop still reaches the remaining servers. Unlike RegisterConsumer, it only reads the
 * registration ID from RegistrationStateManager and saves nothing back to it.
 */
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
 * Upon subscription, tries to unregister our push-token from all of the configured servers.
 */
public class UnregisterConsumer implements CompletableOnSubscribe {
    private final ServerConfigRegistry serverRegistry;
    private final RegistrationStateManager stateManager;

    @Inject
    public UnregisterConsumer(ServerConfigRegistry serverRegistry, RegistrationStateManager stateManager) {
        this.serverRegistry = serverRegistry;
        this.stateManager = stateManager;
    }

    /**
     * Fills the caller's set with the IDs of servers whose onUnregistered threw
     * PushNotificationException, while other exception types escape to subscribe. For example,
     * with servers A and B where only B throws, A is logged as unregistered and the set ends as
     * {B}.
     */
    private void unregisterFromServers(Set<String> failedServerIds) {
        for (String serverId : serverRegistry.getServerKeys()) {
            ServerConfig serverConfig = serverRegistry.getServerConfig(serverId);
            ServerType serverType = serverConfig.serverType;
            try {
                // The ID is read from the state manager on each iteration, and it is the empty
                // string when none is stored.
                serverConfig.messageRecorder.onUnregistered(stateManager.getRegistrationId());
                logUnregistered(serverId, serverType);
            } catch (PushNotificationException e) {
                failedServerIds.add(serverId);
                logUnregistrationFailure(serverId, serverType, e);
            }
        }
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        // A fresh set per subscription keeps failures from one run out of the next.
        Set<String> failedServerIds = new HashSet<>();
        unregisterFromServers(failedServerIds);

        // One failed server is enough to take this branch, even if every other server succeeded.
        if (!failedServerIds.isEmpty()) {
            logAllUnregistrationFailed();
            emitter.onError(new Throwable("ThrowUnregistrationFailed"));
        }

        emitter.onComplete();
    }

    private void logUnregistered(String serverId, ServerType serverType) {
        Logger.i(String.format("Push Notifications consumer: successfully unregistered with %s (server ID = %s).", serverType, serverId));
    }

    private void logUnregistrationFailure(String serverId, ServerType serverType, PushNotificationException e) {
        Logger.e(String.format("Push Notifications consumer: failed to unregister with %s (server ID = %s). Cause -> %s", serverType, serverId, e.getMessage()));
    }

    private void logAllUnregistrationFailed() {
        Logger.e("Push Notifications consumer: failed to unregister with all servers.");
    }
}
