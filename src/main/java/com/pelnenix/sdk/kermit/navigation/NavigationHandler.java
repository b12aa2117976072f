/*
 * Handlers are told apart by getKey, and handle returns true once it has opened its screen.
 */
package com.pelnenix.sdk.kermit.navigation;

import com.pelnenix.sdk.kermit.NavigateOptions;

/**
 * Opens a native screen for a navigate request whose nativePageName equals getKey(). Returns
 * false to let the request load as a web page.
 */
public interface NavigationHandler {

    boolean handle(NavigateOptions navigateOptions);

    String getKey();
}
