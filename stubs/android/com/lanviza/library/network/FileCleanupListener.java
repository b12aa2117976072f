/*
 * Stand-in for the session-recording SDK's upload listener (com.lanviza.library.network), which
 * no registry serves: names the files that held an upload, for removal once it is sent.
 */
package com.lanviza.library.network;

public class FileCleanupListener {
    private final String[] paths;

    public FileCleanupListener(String[] paths) {
        this.paths = paths;
    }
}
