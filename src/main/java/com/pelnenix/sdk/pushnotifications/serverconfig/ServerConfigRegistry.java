/*
 * Holds the map from server id to ServerConfig, plus the push-disabled flag read once from
 * configuration. The map arrives later through setServerConfigs. Until then, lookups see an empty
 * map created on first access, so no server matches.
 */
package com.pelnenix.sdk.pushnotifications.serverconfig;

import android.util.Pair;

import app.analytics.ConfigManager;

import com.pelnenix.sdk.log.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ServerConfigRegistry {

    private final boolean pushDisabled;
    private Map<String, ServerConfig> serverConfigs;

    @Inject
    public ServerConfigRegistry(ConfigManager configManager) {
        // A null setting counts as disabled. The flag is fixed here, so later configuration
        // changes are not seen.
        pushDisabled = configManager.getFoundation().getPushNotificationsEnabled() == null ||
                !configManager.getFoundation().getPushNotificationsEnabled();
    }

    private synchronized Map<String, ServerConfig> getServerConfigs() {
        if (serverConfigs == null) {
            Logger.d("getPerServerConfigs mPerServerConfigs is null!");
            serverConfigs = new HashMap<>();
        }

        return serverConfigs;
    }

    /**
     * Stores the caller's map itself, so later changes to that map show through the registry.
     */
    public void setServerConfigs(Map<String, ServerConfig> serverConfigs) {
        this.serverConfigs = serverConfigs;
    }

    public Collection<ServerConfig> getAllServerConfigs() {
        return getServerConfigs().values();
    }

    public Set<String> getServerKeys() {
        return getServerConfigs().keySet();
    }

    /**
     * Returns null unless exactly one server is registered; the loop stops after the first key.
     */
    public Pair<String, ServerConfig> getOnlyServerEntry() {
        Pair<String, ServerConfig> entry = null;
        if (hasSingleServer()) {
            for (String key : getServerConfigs().keySet()) {
                entry = new Pair<>(key, getServerConfigs().get(key));
                break;
            }
        }
        return entry;
    }

    public boolean hasSingleServer() {
        return getServerConfigs().size() == 1;
    }

    public boolean isPushDisabled() {
        return pushDisabled;
    }

    public ServerConfig getServerConfig(String key) {
        return getServerConfigs().get(key);
    }

    public boolean hasServer(String key) {
        return getServerConfigs().containsKey(key);
    }
}
