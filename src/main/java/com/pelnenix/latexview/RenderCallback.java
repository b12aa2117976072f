/*
 * Receives one render result: an HTML page with its base URL and size, or an error.
 */
package com.pelnenix.latexview;

public interface RenderCallback {
    void onSuccess(MicroServiceManager instance, String html, String baseUrl, float width, float height);

    void onFailure(MicroServiceManager instance, Error error);
}
