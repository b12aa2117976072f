package com.pelnenix.sdk.network.apiclient;

import app.analytics.ConfigRegistry;

import com.evreren.msdk.PXManager;

import java.util.Map;

public class HeaderUtil {

    /**
     * Adds PXManager headers to the given map and returns that same map. It does so only when the
     * foundation config has a EvreRen section that is enabled.
     */
    public static Map<String, String> addDdosPreventionHeaders(Map<String, String> headers) {
        if (isEvreRenEnabled()) {
            headers.putAll(PXManager.httpHeaders());
        }
        return headers;
    }

    /**
     * The null check covers configs without that section.
     */
    private static boolean isEvreRenEnabled() {
        return ConfigRegistry.getFoundation().getEvreRen() != null &&
                ConfigRegistry.getFoundation().getEvreRen().getEnabled();
    }
}
