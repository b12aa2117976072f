/*
 * Drives RateAppManager with a recording RateAppFlow and Robolectric dialogs. Every new
 * RateAppManager on the same Application counts one more session. addListener and trigger events
 * give the listener a CountersHolder through attach. The prompt's buttons call start or stop on
 * the listener, and the choice is stored for later sessions.
 */
package app.rateapp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.pelnenix.math.R;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.rateapp.interfaces.RateAppFlow;
import com.pelnenix.rateapp.interfaces.RateAppPromptView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The rating prompt's counters, which need several starts (the prompt from a started app's triggers:
 * SolvingJourneyTest): in the started app, each RateAppManager is a start's session (as the app's
 * LocalRateUsManager makes one a start); sessions, triggers and the prompt's buttons are kept across
 * starts; "never show" silences the listeners.
 */
@RunWith(StartRunner.class)
public class RateAppManagerTest {

    /**
     * The trigger name passed to notifyTriggerEvent and looked up in each CountersHolder.
     */
    private static final String TRIGGER = "sbs_viewed_and_closed";

    /** Records what the manager hands its listener; shows the prompt once the trigger is counted. */
    private static class Flow implements RateAppFlow {
        /**
         * One entry per attach call, in call order; the tests read the first entry after
         * addListener and the last one after a button tap.
         */
        final List<CountersHolder> counters = new ArrayList<>();
        final Activity activity;
        /**
         * Counts of start and stop calls; in these tests, the dialog's action and cancel buttons
         * cause them.
         */
        int started;
        int stopped;

        Flow(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void start() {
            started++;
        }

        @Override
        public void stop() {
            stopped++;
        }

        @Override
        public void attach(CountersHolder holder, RateAppPromptView promptView) {
            counters.add(holder);
            // Shows the prompt only once the holder has the trigger counter, so the first attach
            // from addListener shows nothing.
            if (holder.getCounter(TRIGGER) != null) {
                promptView.showPrompt(activity);
            }
        }
    }

    private static Dialog clickLatestDialogButton(int buttonId) {
        // Idling first lets pending prompt work run, so the dialog exists when it is looked up.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(buttonId).performClick();
        return dialog;
    }

    @Test
    public void countsSessionsAndTriggersThenTheDialogReportsTheChoice() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A discarded manager still counts a session, so the manager kept below is the second one,
        // hence 2.
        new RateAppManager(app);
        RateAppManager manager = new RateAppManager(app);
        Flow flow = new Flow(activity);

        manager.addListener(flow);
        assertEquals(Integer.valueOf(2), flow.counters.get(0).getSessionsCounter());
        assertNull(ShadowDialog.getLatestDialog());

        // Counting the trigger gives the listener a holder with the counter, and that attach shows
        // the dialog.
        manager.notifyTriggerEvent(TRIGGER, true);
        Dialog dialog = clickLatestDialogButton(R.id.generic_dialog_action_btn);
        // Tapping the action button closes the dialog and starts the flow once.
        assertFalse(dialog.isShowing());
        assertEquals(1, flow.started);

        // a new start reads the counters back: third session, the trigger and the "rate" click
        Flow next = new Flow(activity);
        // A third manager reads the persisted counters: 3 sessions, plus the earlier positive
        // choice.
        new RateAppManager(app).addListener(next);
        CountersHolder restored = next.counters.get(0);
        assertEquals(Integer.valueOf(3), restored.getSessionsCounter());
        assertTrue(restored.hasPositiveButton());
        assertFalse(restored.hasNegativeButton());
    }

    @Test
    public void laterCountsTheNegativeButtonAndNeverShowSilencesTheListeners() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RateAppManager manager = new RateAppManager(app);
        Flow flow = new Flow(activity);
        manager.addListener(flow);

        manager.notifyTriggerEvent(TRIGGER, false);
        // Cancel stops the flow and is recorded as the negative button on the latest holder.
        clickLatestDialogButton(R.id.generic_dialog_cancel_btn);
        assertEquals(1, flow.stopped);
        assertTrue(flow.counters.get(flow.counters.size() - 1).hasNegativeButton());

        manager.clearTriggersExceptButtons();
        // A snapshot of the attach count, so any further attach after neverShowAgain would show.
        int seen = flow.counters.size();
        manager.neverShowAgain();
        manager.notifyTriggerEvent(TRIGGER, true);
        assertEquals(seen, flow.counters.size());
        // The never-show flag is persisted under shouldNeverShowKey in the manager's prefs file.
        assertTrue(app.getSharedPreferences("rate_app_dialog_storage", 0).getBoolean(RateAppManager.shouldNeverShowKey, false));
    }
}
