/*
 * Handler that passes each message on to a provider until remove() clears it. After that, queued
 * messages are dropped.
 */
package com.pelnenix.sdk.utils;

import android.os.Handler;
import android.os.Message;

public class IncomingHandler extends Handler {

    private IncomingHandlerProvider mProvider;

    public IncomingHandler(IncomingHandlerProvider provider) {
        mProvider = provider;
    }

    @Override
    public void handleMessage(Message msg) {
        // read the field once, remove() may clear it meanwhile
        IncomingHandlerProvider provider = mProvider;
        if (provider != null) {
            provider.handleMessage(msg);
        }
    }

    /**
     * The handler no longer keeps a reference to the provider.
     */
    public void remove() {
        mProvider = null;
    }

    public interface IncomingHandlerProvider {
        void handleMessage(Message msg);
    }
}
