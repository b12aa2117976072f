/*
 * Gives the start command a main method that runs the nested Start test through JUnit, so the app
 * boots under StartRunner, and prints each screen it reaches as an indented tree of visible views.
 * Start opens the launcher intent, then the one activity that screen started next, if any; show
 * and print walk each content view depth first.
 */
package com.pelnenix.math.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (tools/start.sh): starts the app under Robolectric as the phone does (the
 * manifest's application, then its launcher activity), lets it run through the splash and prints
 * what each screen shows: every visible view with its id and text.
 */
public final class StartLauncher {

    private StartLauncher() {
    }

    public static void main(String[] args) {
        // The test goes through JUnitCore because the app exists only inside the runner's sandbox.
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit status 1 on any failure lets the calling script see that the start failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs inside Robolectric's sandbox, where MathApplication.onCreate has run. */
    @RunWith(StartRunner.class)
    public static class Start {
        @Test
        public void start() throws Exception {
            System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
            show(AppStart.open(AppStart.launcherIntent()));
            Intent next = AppStart.nextStarted();
            // A null next intent means the launcher screen started nothing, so only that screen is
            // printed.
            if (next != null) {
                show(AppStart.open(next));
            }
        }
    }

    static void show(Activity activity) {
        System.out.println("screen: " + activity.getClass().getName());
        print(activity.findViewById(android.R.id.content), activity.getResources(), "  ");
    }

    static void print(View view, Resources resources, String indent) {
        // A view that is not shown, including one under a hidden parent, is skipped along with its
        // whole subtree.
        if (!view.isShown()) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" id=").append(resources.getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                // Ids that have no resource entry, such as ones generated at run time, print as
                // their raw number.
                line.append(" id=").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        // Each level of children is indented two more spaces than its parent.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), resources, indent + "  ");
            }
        }
    }
}
