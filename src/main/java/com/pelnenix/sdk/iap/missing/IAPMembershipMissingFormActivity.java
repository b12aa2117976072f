/*
 * Form screen where a user reports a membership purchase that did not show up, sent as an e-mail
 * through whatever mail app the device offers. onCreate injects dependencies, inflates the layout
 * and binds the fields; the menu's send action runs submitForm, which validates first name, last
 * name and e-mail. On success it builds the body from the form, wraps it with device info through
 * MissingFormEmailUtils, and launches a chooser; on failure it shows inline errors, arms
 * focus-loss revalidation, hides the keyboard and scrolls to the top.
 */
package com.pelnenix.sdk.iap.missing;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import app.lib.base.R;
import app.analytics.ConfigManager;
import app.init.SdkHolder;

import com.pelnenix.sdk.foundations.PelnenixActivityV2;
import com.pelnenix.sdk.utils.BaseIntentUtils;
import com.pelnenix.sdk.utils.Utils;
import com.google.android.material.textfield.TextInputLayout;

import javax.inject.Inject;

/**
 * Form for reporting a missing membership purchase by e-mail
 */
public class IAPMembershipMissingFormActivity extends PelnenixActivityV2 implements View.OnFocusChangeListener {

    /**
     * Delay in milliseconds before the scroll to the top that follows a failed submit.
     */
    private static final int SCROLL_DELAY_MS = 150;

    private NestedScrollView nestedScrollView;
    private TextInputLayout firstNameInputLayout;
    private TextInputLayout lastNameInputLayout;
    private TextInputLayout emailInputLayout;
    private EditText firstNameEditText;
    private EditText lastNameEditText;
    private EditText emailEditText;
    private EditText schoolEditText;
    private EditText orderNumberEditText;
    private EditText notesEditText;

    /**
     * Set by IAPMembershipMissingFormActivityInjector during onCreate; supplies the feedback
     * address used as the mail recipient.
     */
    @Inject ConfigManager appConfig;

    /**
     * Joins first and last names with one space, so "Ana" and "Lee" give "Ana Lee", then formats
     * each field through its own string resource, one line per field ending in a newline. Empty
     * optional fields still produce their line.
     */
    private String buildEmailBody() {
        final String fullName = firstNameEditText.getText().toString() + " "
                + lastNameEditText.getText().toString();

        final StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.missing_membership_form_full_name, fullName)).append("\n");
        sb.append(getString(R.string.missing_membership_form_email, emailEditText.getText()
                .toString()))
                .append("\n");
        sb.append(getString(R.string.missing_membership_form_school, schoolEditText.getText().toString())).append("\n");
        sb.append(getString(R.string.missing_membership_form_order_number, orderNumberEditText.getText().toString())).append("\n");
        sb.append(getString(R.string.missing_membership_form_notes, notesEditText.getText().toString())).append("\n");

        return sb.toString();
    }

    private void bindViews() {
        firstNameInputLayout = findViewById(R.id.til_first_name);
        lastNameInputLayout = findViewById(R.id.til_last_name);
        emailInputLayout = findViewById(R.id.til_email);
        firstNameEditText = findViewById(R.id.editText_first_name);
        lastNameEditText = findViewById(R.id.editText_last_name);
        emailEditText = findViewById(R.id.editText_email);
        schoolEditText = findViewById(R.id.editText_school_name);
        orderNumberEditText = findViewById(R.id.editText_order_number);
        notesEditText = findViewById(R.id.editText_notes);
    }

    /**
     * Focus listeners are only attached after a failed submit, so fields are revalidated on focus
     * loss only once the user has seen errors; repeated failures just reattach the same listener.
     */
    private void submitForm() {
        if (validateForm()) {
            sendFeedbackEmail();
        } else {
            firstNameEditText.setOnFocusChangeListener(this);
            lastNameEditText.setOnFocusChangeListener(this);
            emailEditText.setOnFocusChangeListener(this);

            Utils.hideSoftKeyboard(this);

            // The scroll is posted on the scroll view after SCROLL_DELAY_MS rather than run at
            // once, and goes to the top, where the name and e-mail fields sit.
            nestedScrollView.postDelayed(() -> nestedScrollView.smoothScrollTo(0, 0), SCROLL_DELAY_MS);
        }
    }

    private void sendFeedbackEmail() {
        Intent emailIntent = BaseIntentUtils.getEmailIntent(appConfig.getFoundation().getFeedbackEmailAddress(),
                getString(R.string.feedback_email_subject_purchase_missing, getAppName()),
                MissingFormEmailUtils.buildMissingMembershipBody(this, buildEmailBody()));
        // resolveActivity is null when no app can handle the e-mail intent; the activity then
        // stays open with a toast so the entered data is kept, and finish is only called after the
        // chooser is launched.
        if (emailIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(emailIntent, getString(R.string.feedback_choose_email_client)));
            this.finish();
        } else {
            Toast.makeText(IAPMembershipMissingFormActivity.this, R.string.err_no_email_client,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empty input gets the required message; non-empty input rejected by Utils.validEmailFormat
     * gets the not-valid message; otherwise any shown error is cleared.
     */
    private boolean validateEmail() {
        boolean isValid = true;
        String email = emailEditText.getText().toString();
        if (TextUtils.isEmpty(email)) {
            emailInputLayout.setErrorEnabled(true);
            emailInputLayout.setError(getString(R.string.missing_membership_err_email_required));
            isValid = false;
        } else if (!Utils.validEmailFormat(email)) {
            emailInputLayout.setError(getString(R.string.missing_membership_err_email_not_valid));
            isValid = false;
        } else {
            emailInputLayout.setErrorEnabled(false);
            emailInputLayout.setError(null);
        }
        return isValid;
    }

    /**
     * Required-field check only: any non-empty text passes, including a single space.
     */
    private boolean validateFirstName() {
        String firstName = firstNameEditText.getText().toString();
        boolean isValid;
        if (TextUtils.isEmpty(firstName)) {
            firstNameInputLayout.setErrorEnabled(true);
            firstNameInputLayout.setError(getString(R.string.missing_membership_err_first_name_required));
            isValid = false;
        } else {
            firstNameInputLayout.setErrorEnabled(false);
            firstNameInputLayout.setError(null);
            isValid = true;
        }
        return isValid;
    }

    /**
     * All three validators run before the results are combined, so every invalid field shows its
     * error at once; combining the calls with && directly would stop at the first failure.
     */
    private boolean validateForm() {
        boolean isFirstNameValid = validateFirstName();
        boolean isLastNameValid = validateLastName();
        boolean isEmailValid = validateEmail();
        return isFirstNameValid && isLastNameValid && isEmailValid;
    }

    /**
     * Mirrors validateFirstName for the last-name field and its own error message.
     */
    private boolean validateLastName() {
        String lastName = lastNameEditText.getText().toString();
        boolean isValid;
        if (TextUtils.isEmpty(lastName)) {
            lastNameInputLayout.setErrorEnabled(true);
            lastNameInputLayout.setError(getString(R.string.missing_membership_err_last_name_required));
            isValid = false;
        } else {
            lastNameInputLayout.setErrorEnabled(false);
            lastNameInputLayout.setError(null);
            isValid = true;
        }
        return isValid;
    }

    private void buildUI() {
        setContentView(R.layout.activity_membership_missing_form);

        // Kept for submitForm, which scrolls it back to the top after a failed validation.
        nestedScrollView = findViewById(R.id.membership_missing_form_nested_scroll_view);

        bindViews();
    }


    /**
     * labelRes is 0 when the manifest label is a literal string rather than a resource, so the raw
     * nonLocalizedLabel is used; otherwise the resource is loaded in the current locale.
     */
    public String getAppName() {
        ApplicationInfo appInfo = this.getApplicationInfo();
        int strings = appInfo.labelRes;
        if (strings == 0)
            return appInfo.nonLocalizedLabel.toString();
        else
            return getString(strings);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so appConfig and the fields PelnenixActivityV2
        // declares are already set when the base class's onCreate runs.
        SdkHolder.getInjector().inject(this);
        super.onCreate(savedInstanceState);
        buildUI();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_missing_membership, menu);
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only losing focus triggers validation; views other than the three required fields are
        // ignored.
        if (!hasFocus) {
            int id = v.getId();
            if (id == R.id.editText_first_name) {
                validateFirstName();
            } else if (id == R.id.editText_last_name) {
                validateLastName();
            } else if (id == R.id.editText_email) {
                validateEmail();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the send action is handled here; every other item, such as the up button, falls
        // through to the base class.
        if (item.getItemId() == R.id.action_send_email) {
            submitForm();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
