/*
 * Stand-in for the session-recording SDK's session settings (com.lanviza.config), which no
 * registry serves. Recording is off in this stand-in.
 */
package com.lanviza.config;

public class SessionConfig {
    public boolean isVideoEnabled() {
        return false;
    }

    public int getScreenshotQuality() {
        return 80;
    }

    public float getScreenshotScale() {
        return 0.5f;
    }
}
