/*
 * Stand-in for the session-recording SDK's form parameters (com.lanviza.library.http), which no
 * registry serves: an ordered name/value list. Only what the vendored crash module calls.
 */
package com.lanviza.library.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    private final Map<String, String> values = new LinkedHashMap<>();

    public HttpParams() {
    }

    public HttpParams(Map<String, String> from) {
        values.putAll(from);
    }

    public void add(String name, String value) {
        values.put(name, value);
    }
}
