/*
 * Lets a user request a password reset email, with the address optionally prefilled from
 * extra.email. A TextWatcher enables the reset button only while the field is non-empty, and
 * validateEmail shows inline errors on the TextInputLayout. Tapping reset, or the keyboard's Go
 * action, validates the address, shows a blocking progress dialog and calls
 * AuthServices.resetPassword. Its callback is passed to the activity through runOnActivity.
 * Success opens CheckEmailActivity and finishes; a failure shows a dialog whose message depends on
 * the error type. Analytics records the view, cancel and success steps.
 */
package com.pelnenix.sdk.auth;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.build.R;
import app.init.SdkHolder;

import com.pelnenix.sdk.analytics.SocialAuthAnalytics;
import com.pelnenix.sdk.analytics.SocialAuthAnalytics.ForgotPasswordStep;
import com.pelnenix.sdk.auth.api.AuthServices;
import com.pelnenix.sdk.auth.api.impl.AuthRequestOptions;
import com.pelnenix.sdk.dialogs.DialogBuilder;
import com.pelnenix.sdk.dialogs.ProgressDialogBuilder;
import com.pelnenix.sdk.foundations.PelnenixActivity;
import com.pelnenix.sdk.utils.Utils;
import com.google.android.material.textfield.TextInputLayout;

import javax.inject.Inject;

public class ForgotPasswordActivity extends PelnenixActivity implements View.OnFocusChangeListener {
    private static final String ANALYTICS_SCREEN_NAME = "forgot password";
    @Inject
    AuthServices authServices;
    @Inject
    SocialAuthAnalytics analyticsTracker;
    private View clearEmailView;
    private EditText emailEditText;
    private TextInputLayout emailInputLayout;
    private TextView resetPasswordView;
    /**
     * Clears any error as soon as editing starts. After each change it enables and restyles the
     * reset button by whether the field holds text; the format is not checked here.
     */
    private final TextWatcher emailTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            emailInputLayout.setErrorEnabled(false);
            emailInputLayout.setError(null);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: deleting the last character leaves empty text, so the button becomes
            // disabled and takes the disabled background.
            boolean isNotEmpty = !TextUtils.isEmpty(s.toString());
            resetPasswordView.setEnabled(isNotEmpty);
            resetPasswordView
                    .setBackgroundResource(isNotEmpty ? R.drawable.pelnenix_sunkist_big_button_bg
                            : R.drawable.pelnenix_sunkist_big_button_bg_disabled);
        }
    };
    private ProgressDialogBuilder progressDialogBuilder;
    private Dialog progressDialog;

    @Override
    protected final void inject() {
        SdkHolder.getInjector().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_layout);

        findViews();
        setupListeners();
        // Logged in each onCreate, so a recreated activity records another view.
        analyticsTracker.trackForgotPasswordStep(ForgotPasswordStep.VIEWED);
    }

    @Override
    public void onBackPressed() {
        // Back counts as cancelling the flow and is tracked before the activity closes.
        analyticsTracker.trackForgotPasswordStep(ForgotPasswordStep.CANCELED);
        super.onBackPressed();
    }

    /**
     * Focus changes on views other than the email field are ignored. Gaining focus clears the
     * email error.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int i = v.getId();
        if (i != R.id.emailEditText) {
            return;
        } else if (hasFocus) {
            emailInputLayout.setErrorEnabled(false);
            emailInputLayout.setError(null);
        }
    }


    /**
     * Find & Init views from the XML
     */
    protected void findViews() {
        clearEmailView = findViewById(R.id.clearEmailView);
        emailEditText = (EditText) findViewById(R.id.emailEditText);
        emailInputLayout = (TextInputLayout) findViewById(R.id.emailTextInputLayout);
        resetPasswordView = (TextView) findViewById(R.id.resetPasswordTextView);

        emailEditText.setOnFocusChangeListener(this);
    }

    /**
     * Sets the button's initial state from the optional prefilled email, then wires the clear,
     * reset, text and Go listeners and raises the keyboard. The watcher is added after the prefill
     * setText, so the prefill does not trigger it.
     */
    protected void setupListeners() {
        Bundle bundle = getIntent().getExtras();
        String email = null;
        if (bundle != null) {
            email = bundle.getString("extra.email", null);
        }

        final boolean isEmpty = TextUtils.isEmpty(email);
        if (!isEmpty) {
            emailEditText.setText(email);
            clearEmailView.setVisibility(View.INVISIBLE);
        } else {
            clearEmailView.setVisibility(View.INVISIBLE);
        }

        resetPasswordView.setEnabled(!isEmpty);
        resetPasswordView.setBackgroundResource(!isEmpty ? R.drawable.pelnenix_sunkist_big_button_bg : R.drawable.pelnenix_sunkist_big_button_bg_disabled);

        // A prefilled address is also checked for format, so a malformed one keeps the button
        // disabled and shows its error at once.
        if (!isEmpty) {
            resetPasswordView.setEnabled(validateEmail());
        }

        clearEmailView.setOnClickListener(v -> {
            emailEditText.setText("");
            // Runs after setText, whose watcher clears errors first, so the email-required error
            // set here is the one that stays visible.
            validateEmail();
        });

        resetPasswordView.setOnClickListener(v -> resetPassword(emailEditText.getText().toString()));

        emailEditText.addTextChangedListener(emailTextWatcher);

        // Add Keyboard listener for press on "Go"
        emailEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                // Routes Go through the reset button's click handler, so both paths validate and
                // submit the same way.
                resetPasswordView.performClick();
                return true;
            }
            return false;
        });

        Utils.showSoftKeyboard(this);
    }

    /**
     * Validate email in this form, and if not valid show an error notification
     *
     * @return true for valid email address
     */
    protected boolean validateEmail() {
        String emailValue = emailEditText.getText().toString();
        if (TextUtils.isEmpty(emailValue)) {
            emailInputLayout.setErrorEnabled(true);
            emailInputLayout.setError(getString(R.string.authenticate_err_email_required));
            return false;
        }
        if (!Utils.validEmailFormat(emailValue)) {
            emailInputLayout.setError(getString(R.string.authenticate_err_email_not_valid));
            return false;
        }
        emailInputLayout.setErrorEnabled(false);
        emailInputLayout.setError(null);
        return true;
    }

    private void showProgressDialog(int msgId) {
        // While one dialog is showing, further calls do nothing. hideProgressDialog nulls the
        // field so the next call can create a new one.
        if (progressDialog == null) {
            progressDialogBuilder = new ProgressDialogBuilder(this).setMessage(getString(msgId));
            progressDialog = progressDialogBuilder.create();
            // Neither Back nor outside touches close it, so it stays until the reset result
            // arrives.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    private void resetPassword(final String email) {
        // Invalid input stops here with the inline error shown, before any dialog or network call.
        if (!validateEmail()) {
            return;
        }
        showProgressDialog(R.string.please_wait);

        AuthRequestOptions resetPasswordOptions = new AuthRequestOptions() {
            @Override
            public void onComplete(final AuthErrorMapper.AuthError resetPasswordError) {
                // handleResetResult touches views and opens dialogs, so it runs through
                // runOnActivity rather than directly in the callback.
                runOnActivity(ForgotPasswordActivity.this, () -> handleResetResult(email, resetPasswordError));
            }
        };
        authServices.resetPassword(email, resetPasswordOptions);
    }

    /**
     * Closes the progress dialog, then either moves on to the check-email screen or shows an error
     * dialog. EmailNotRegistered and UserDoesNotExist share one message; error types not listed
     * keep the general message.
     */
    private void handleResetResult(String email, AuthErrorMapper.AuthError resetPasswordError) {
        final int title = R.string.dialog_forgot_password;
        int message = R.string.error_general_message;
        hideProgressDialog(false);
        switch (resetPasswordError) {
            case Ok:
                analyticsTracker.trackForgotPasswordStep(ForgotPasswordStep.SUBMIT_SUCCESS);
                navigateToCheckEmail(email);
                return;
            case EmailNotRegistered:
            case UserDoesNotExist:
                message = R.string.error_user_does_not_exists_for_the_email;
                break;
            case InvalidParameters:
                message = R.string.error_reset_psw_invalid_email;
                break;
        }
        new DialogBuilder(ForgotPasswordActivity.this)
                .setTitle(title)
                .setMessage(message)
                .setButtonText(R.string.ok)
                .create()
                .show();
    }

    private void navigateToCheckEmail(String email) {
        pageTrackAnalytics.trackListEvent("", ANALYTICS_SCREEN_NAME, null);
        Intent intent = new Intent(ForgotPasswordActivity.this, CheckEmailActivity.class);
        intent.putExtra("extra.email", email);
        startActivity(intent);
        // Finishing removes this form, so Back from the check-email screen does not return to it.
        finish();
    }

    private void hideProgressDialog(boolean loading) {
        // Does nothing when no dialog is showing. Setting the field to null lets
        // showProgressDialog create a fresh one next time.
        if (progressDialog != null) {
            progressDialogBuilder.setLoading(loading);
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
