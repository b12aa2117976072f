/*
 * Points the config's base URL at an address where nothing answers, opens Home's My Solutions tab
 * (index 2) and waits for the error view. It then restores the saved URL and taps the error view,
 * which must retry the load and hide the view. The original URL is kept in a local variable so
 * that the retry goes back to the configured server.
 */
package com.pelnenix.math.features.mysolutions;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import app.analytics.ConfigRegistry;

import com.google.android.material.tabs.TabLayout;
import com.pelnenix.config.Foundation;
import com.pelnenix.math.R;
import com.pelnenix.math.app.AppStart;
import com.pelnenix.math.app.StartRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * My Solutions' error path from the launcher (the history and its tap: SolvingJourneyTest): with the
 * server out of reach, Home's My Solutions tab shows its error view; a tap on it, once the server
 * answers again, loads the history.
 */
@RunWith(StartRunner.class)
public class MySolutionsTest {

    @Test
    public void aFailedLoadShowsTheErrorAndATapRetries() throws InterruptedException {
        AppStart.configRefreshed();
        Activity home = AppStart.home();
        Foundation foundation = ConfigRegistry.getFoundation();
        String server = foundation.getBaseOdinUrl();
        // Changed after Home has started but before the tab is selected, so the tab's first load
        // uses the unreachable address.
        foundation.setBaseOdinUrl("http://localhost:1/");
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(2).select();
        View error = home.findViewById(R.id.mySolutionsErrorView);
        assertTrue("no server: the error shows", AppStart.await(() -> error.getVisibility() == View.VISIBLE));

        foundation.setBaseOdinUrl(server);
        error.performClick();
        assertTrue("the retry loads", AppStart.await(() -> error.getVisibility() == View.GONE));
    }
}
