/*
 * Fans activity lifecycle and options-menu callbacks out to a list of page entries. The
 * constructor attaches every entry to the navigate options straight away, whether or not it is
 * enabled. Each dispatch checks isEnabled at call time and skips disabled entries. The list is
 * kept by reference, so changes the caller makes to it show up in later dispatches.
 */
package com.pelnenix.sdk.kermit;

import android.view.Menu;
import android.view.MenuItem;

import java.util.List;

public class KermitLifecycleDispatcher {

    private List<PageEntry> lifecycleHandlers;

    public KermitLifecycleDispatcher(NavigateOptions navigateOptions, List<PageEntry> lifecycleHandlers) {
        this.lifecycleHandlers = lifecycleHandlers;
        // Attaching happens before any dispatch, and it includes entries that are disabled at this
        // point.
        for (PageEntry pageEntry : this.lifecycleHandlers) {
            pageEntry.attach(navigateOptions);
        }
    }

    public void dispatchOnStart() {
        for (PageEntry pageEntry : lifecycleHandlers) {
            if (pageEntry.isEnabled()) {
                pageEntry.onStart();
            }
        }
    }

    public void dispatchOnResume() {
        for (PageEntry pageEntry : lifecycleHandlers) {
            if (pageEntry.isEnabled()) {
                pageEntry.onResume();
            }
        }
    }

    public void dispatchOnPause() {
        for (PageEntry pageEntry : lifecycleHandlers) {
            if (pageEntry.isEnabled()) {
                pageEntry.onPause();
            }
        }
    }

    public void dispatchOnStop() {
        for (PageEntry pageEntry : lifecycleHandlers) {
            if (pageEntry.isEnabled()) {
                pageEntry.onStop();
            }
        }
    }

    public void dispatchOnDestroy() {
        for (PageEntry pageEntry : lifecycleHandlers) {
            if (pageEntry.isEnabled()) {
                pageEntry.onDestroy();
            }
        }
    }

    public void dispatchCreateOptionsMenu(Menu menu) {
        for (PageEntry pageEntry : lifecycleHandlers) {
            if (pageEntry.isEnabled()) {
                pageEntry.onCreateOptionsMenu(menu);
            }
        }
    }

    /**
     * The first enabled entry that returns true ends the loop, and later entries never see the
     * item. Returns false when no entry handles it or the list is empty.
     */
    public boolean dispatchOptionsItemSelected(MenuItem item) {
        for (PageEntry pageEntry : lifecycleHandlers) {
            if (pageEntry.isEnabled() && pageEntry.onOptionsItemSelected(item)) {
                return true;
            }
        }
        return false;
    }
}
