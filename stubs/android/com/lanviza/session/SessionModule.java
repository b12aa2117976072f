/*
 * Stand-in for the session-recording SDK's session module base (com.lanviza.session), which no
 * registry serves: what a module hears of the session's start, stop and crash.
 */
package com.lanviza.session;

import android.content.Context;

import com.lanviza.modules.capture.ScreenCapture;

public abstract class SessionModule {
    public void onStart(Context context) {
    }

    public void onStop() {
    }

    public void onCrash(Context context, ScreenCapture crash) {
    }
}
