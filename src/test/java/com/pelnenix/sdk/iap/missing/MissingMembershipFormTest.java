/*
 * Checks that the missing-membership form refuses to send its report until its fields pass, and
 * that it then reports a missing mail app instead of sending. Before each test, open() starts a
 * fresh form from an intent, and fill() types into a field found by id. The test then presses the
 * send menu item and reads what the form did. Errors come from the TextInputLayout around each
 * field, and the last message comes from the latest toast.
 */
package com.pelnenix.sdk.iap.missing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import app.lib.base.R;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnenix.math.app.AppStart;
import com.pelnenix.math.app.StartRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The missing-membership form's rules, in the started app (the way to the form and its mailed report: PurchaseJourneyTest):
 * required fields and a valid address stop the report; without a mail app it says so.
 */
@RunWith(StartRunner.class)
public class MissingMembershipFormTest {

    private IAPMembershipMissingFormActivity form;

    @Before
    public void open() {
        form = (IAPMembershipMissingFormActivity) AppStart.open(new Intent(RuntimeEnvironment.getApplication(), IAPMembershipMissingFormActivity.class));
    }

    private void fill(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void requiredFieldsAndAMissingMailAppStopTheReport() {
        fill(R.id.editText_email, "not an address");
        shadowOf(form).clickMenuItem(R.id.action_send_email);
        // Null means the press started no activity: with an empty first name and an email that is
        // not an address, the form stops before building any mail intent.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(form.getString(R.string.missing_membership_err_first_name_required),
                ((TextInputLayout) form.findViewById(R.id.til_first_name)).getError().toString());
        assertEquals(form.getString(R.string.missing_membership_err_email_not_valid),
                ((TextInputLayout) form.findViewById(R.id.til_email)).getError().toString());

        fill(R.id.editText_first_name, "Ann");
        fill(R.id.editText_last_name, "Lee");
        fill(R.id.editText_email, "ann@example.com");
        shadowOf(form).clickMenuItem(R.id.action_send_email);
        // Still null with all three fields valid; this time the form gives up because no mail
        // client is at hand, as the toast checked next shows.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(form.getString(R.string.err_no_email_client), ShadowToast.getTextOfLatestToast());
    }
}
