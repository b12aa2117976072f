/*
 * Starts the app with the config's test flag on, opens the backdoor from Home's last menu item and
 * works through its preference rows. The environment row is set to STAGE as a user's choice would
 * be. A fresh RemoteConfigSetup.load, asked for PROD, must still come up with STAGE from
 * preferences. The config dump, both of the rating dialog's buttons and the definitions test
 * screen are then opened in turn from the same settings fragment. Rows are found by title, not by
 * position.
 */
package com.pelnenix.math.features.backdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import app.analytics.ConfigRegistry;
import app.analytics.EnvironmentHolder;

import com.pelnenix.config.ConfigData;
import com.pelnenix.math.R;
import com.pelnenix.math.app.AppStart;
import com.pelnenix.math.app.MathIAppBuildConfig;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.math.features.about.AboutActivity;
import com.pelnenix.math.features.backdoor.definitions.DefinitionsTestActivity;
import com.pelnenix.math.features.definitions.DefinitionsActivity;

import math.di.RemoteConfigSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * As close to the start as a release can come: the started app gets a test build's config
 * (ConfigData.configTestEnabled, as the config server would send it), then goes from the launcher to
 * Home, whose menu opens the backdoor: the environment chosen there is the one the next start
 * loads, and About opens in it; config dumps, the rating dialog (rate, later) and the definitions test screen
 * open from it.
 */
@RunWith(StartRunner.class)
public class BackdoorTest {

    /**
     * Clicks a row, drains the main looper so the posted work runs, and then returns the activity
     * that the click started.
     */
    private static Intent click(Preference preference) throws InterruptedException {
        preference.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return AppStart.nextStarted();
    }

    /** The backdoor's row with that title. */
    private static Preference row(PreferenceFragmentCompat settings, int title) {
        // Linear search by title: the string resource is resolved through the fragment, and
        // contentEquals compares it with each row's CharSequence title. A missing title fails the
        // test with that title's text instead of returning null.
        PreferenceScreen screen = settings.getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            if (settings.getString(title).contentEquals(screen.getPreference(i).getTitle())) {
                return screen.getPreference(i);
            }
        }
        throw new AssertionError("no row " + settings.getString(title));
    }

    @Test
    public void fromHomeEnvironmentDumpsRatingAndDefinitions() throws InterruptedException {
        AppStart.configRefreshed();
        ((ConfigData) ConfigRegistry.getConfigData()).setConfigTestEnabled(true);
        Activity home = AppStart.home();
        AppStart.frames(home);
        Menu menu = shadowOf(home).getOptionsMenu();
        ((MenuBuilder) menu).performItemAction(menu.getItem(menu.size() - 1), 0);
        BackdoorPrefActivity backdoor = (BackdoorPrefActivity) AppStart.open(AppStart.nextStarted());
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat)
                backdoor.getSupportFragmentManager().findFragmentById(R.id.backdoorPrefContainer);

        ListPreference environment = (ListPreference) row(settings, R.string.backdoor_environment);
        assertTrue(environment.isEnabled());
        // Mirrors a user's choice: the change listener may refuse the value, and only an accepted
        // value is stored, so the assertion below also proves the listener accepted STAGE.
        if (environment.callChangeListener("STAGE")) {
            environment.setValue("STAGE");
        }
        assertEquals("STAGE", PreferenceManager.getDefaultSharedPreferences(home).getString("pref_environment", null));
        // PROD is passed as the default, so getting STAGE back shows that the stored preference
        // wins over it.
        RemoteConfigSetup.load(home, EnvironmentHolder.Environment.PROD, MathIAppBuildConfig.getInstance());
        assertEquals("the next start loads the chosen environment", EnvironmentHolder.Environment.STAGE, EnvironmentHolder.getEnvironment());
        assertEquals("About opens outside prod", AboutActivity.class, AppStart.drawer(home, "About").getClass());

        Activity dump = AppStart.open(click(row(settings, R.string.backdoor_config_data)));
        assertTrue(((TextView) dump.findViewById(R.id.listTextView)).getText().toString().contains("\"mySolution\""));

        Preference rating = row(settings, R.string.backdoor_test_rate_app_dialog);
        rating.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the rating dialog shows", ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.generic_dialog_action_btn).performClick();
        assertEquals("market://details?id=com.pelnenix.math", AppStart.nextStarted().getDataString());
        // The dialog is opened a second time to reach the cancel button, because the first one was
        // closed through its action button.
        rating.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.generic_dialog_cancel_btn).performClick();
        assertFalse("later closes it", ShadowDialog.getLatestDialog().isShowing());

        DefinitionsTestActivity definitions = (DefinitionsTestActivity) AppStart.open(click(row(settings, R.string.backdoor_definitions_test)));
        ((EditText) definitions.findViewById(R.id.definitionIdEditText)).setText("quadratic-equation");
        definitions.findViewById(R.id.openDefinitionButton).performClick();
        Intent definition = AppStart.nextStarted();
        assertEquals(DefinitionsActivity.class.getName(), definition.getComponent().getClassName());
    }
}
