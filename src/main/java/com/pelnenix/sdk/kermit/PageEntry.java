/*
 * The page host drives each entry: attach hands over the page's NavigateOptions, the on-methods
 * follow the page's start, resume, pause, stop and destroy, and the two menu methods add items and
 * answer taps.
 */
package com.pelnenix.sdk.kermit;

import android.view.Menu;
import android.view.MenuItem;

/**
 * A native part of a web page: it is attached to each page's options and gets the page's
 * lifecycle and menu callbacks while it is enabled (KermitLifecycleDispatcher).
 */
public interface PageEntry {

    void attach(NavigateOptions options);

    boolean isEnabled();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onCreateOptionsMenu(Menu menu);

    boolean onOptionsItemSelected(MenuItem item);
}
