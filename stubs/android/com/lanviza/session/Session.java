/*
 * Stand-in for the session-recording SDK's session (com.lanviza.session), which no registry
 * serves. It has no recording session: hasValidSession() is false. Only what the vendored crash
 * module calls.
 */
package com.lanviza.session;

import com.lanviza.config.SessionConfig;
import com.lanviza.library.network.PaywallHost;

public class Session {
    private final String storagePath;
    private final SessionConfig config = new SessionConfig();

    public Session(String storagePath) {
        this.storagePath = storagePath;
    }

    public String getStoragePath() {
        return storagePath;
    }

    public boolean hasValidSession() {
        return false;
    }

    public SessionConfig getConfig() {
        return config;
    }

    public String getActivityName() {
        return null;
    }

    public Info getSessionInfo() {
        return null;
    }

    public HostProvider getHostProvider() {
        return PaywallHost::new;
    }

    /** The open session's token and collector. */
    public interface Info {
        String getToken();

        PaywallHost getCollector();
    }

    /** Gives the collector host for a collector URL. */
    public interface HostProvider {
        PaywallHost getHost(String url);
    }
}
