/*
 * Stand-in for the session-recording SDK's collector host (com.lanviza.library.network), which
 * no registry serves. The collector service is not rebuilt: nothing is sent, so no listener is
 * told of a success and the stored files stay. Only what the vendored crash module calls.
 */
package com.lanviza.library.network;

import com.lanviza.library.http.HttpParams;

import java.util.Map;

public class PaywallHost {
    private final String url;

    public PaywallHost(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void sendAnonymousCrash(HttpParams params, FileCleanupListener listener) {
    }

    public void sendCrash(String data, String sessionToken, FileCleanupListener listener) {
    }

    public void sendViewNode(String version, String sessionToken, String viewNode, FileCleanupListener listener) {
    }

    public void sendScreenshot(Map params, byte[] image, FileCleanupListener listener) {
    }
}
