/*
 * Stand-in for the session-recording SDK's file-name filter (com.lanviza.utils), which no
 * registry serves: accepts the names that start with the given prefix.
 */
package com.lanviza.utils;

import java.io.File;
import java.io.FilenameFilter;

public class NameFilter implements FilenameFilter {
    private final String prefix;

    public NameFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(prefix);
    }
}
