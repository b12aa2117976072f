/*
 * Sign-in screen built on AuthFragmentBase. newInstance stores three flags in the fragment
 * arguments, and createView reads the Google flag back to choose a layout. bindViews builds the
 * "forgot password" line, in which only the password word is a tappable link. validateInput only
 * requires a non-empty password and copies it into formData.clientSecret. getFormData returns
 * formData only when isReady passes. setupLinks uses the view that bindViews looks up, so
 * bindViews must run first.
 */
package com.pelnenix.sdk.auth;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.R;

public class AuthFragmentSignIn extends AuthFragmentBase {

    private TextView forgotPasswordView;

    /**
     * Only the Google key is read back in this file, in createView; the activation reason may be
     * null.
     */
    public static AuthFragmentSignIn newInstance(boolean isGoogleSignupEnabled, boolean validateOnFocusChange, String activationReason) {
        Bundle args = new Bundle();
        args.putBoolean("com.pelnenix.sdk.auth.KEY_VALIDATE_ON_FOCUS_CHANGE", validateOnFocusChange);
        args.putString("com.pelnenix.sdk.auth.KEY_EXT_ACTIVATION_REASON", activationReason);
        args.putBoolean("com.pelnenix.sdk.auth.KEY_EXT_IS_GOOGLE_SIGNIN_ENABLED", isGoogleSignupEnabled);
        AuthFragmentSignIn fragment = new AuthFragmentSignIn();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupLinks() {
        super.setupLinks();
        // forgotPasswordView is assigned in bindViews, so calling this before bindViews throws a
        // NullPointerException.
        forgotPasswordView.setOnClickListener(this);
    }

    @Override
    protected AuthCodeBundle getFormData() {
        // Null signals that the form is not ready.
        return isReady() ? formData : null;
    }

    @Override
    protected boolean validateInput() {
        String password = passwordField.getText().toString();

        // An empty password shows the required-field error, returns false and leaves any earlier
        // clientSecret in place.
        if (TextUtils.isEmpty(password)) {
            passwordLayout.setErrorEnabled(true);
            passwordLayout.setError(getString(R.string.authenticate_err_password_required));
            return false;
        } else {
            // Clears an error left from an earlier failed attempt.
            passwordLayout.setErrorEnabled(false);
            passwordLayout.setError(null);
        }

        // The password is stored only after it passes the check.
        formData.clientSecret = password;
        return true;
    }

    @Override
    protected void bindViews(View view){
        super.bindViews(view);

        forgotPasswordView = view.findViewById(R.id.login_forgot_password);

        String forgotPrefix = getString(R.string.authenticate_forgot);
        String forgotPasswordStr = getString(R.string.authenticate_password);
        // Example: "Forgot" and "password" give "Forgot password".
        String forgotAll = forgotPrefix + " " + forgotPasswordStr;

        SpannableString styledText = new SpannableString(forgotAll);

        // indexOf returns the first occurrence, so the link lands on the first place the password
        // word appears in the combined text.
        int forgotPasswordStart = forgotAll.indexOf(forgotPasswordStr);
        ClickableSpan forgotPasswordClickable = new ClickableSpan() {

            @Override
            public void onClick(View textView) {
                if (listener != null) {
                    // A tap copies the current email field into clientId before handing it to
                    // onForgotPassword. Without a listener the tap does nothing.
                    formData.clientId = emailField.getText().toString();
                    listener.onForgotPassword(formData.clientId);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default link underline while keeping the click behaviour.
                ds.setUnderlineText(false);
            }
        };

        // set default style for line
        styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.auth_activity_promo_text_color)), 0, forgotPasswordStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The click span, the link colour and the bold style all cover exactly the password word,
        // so the prefix stays plain and untappable.
        styledText.setSpan(forgotPasswordClickable, forgotPasswordStart, forgotPasswordStart + forgotPasswordStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.link_selector)), forgotPasswordStart, forgotPasswordStart + forgotPasswordStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new StyleSpan(Typeface.BOLD), forgotPasswordStart, forgotPasswordStart + forgotPasswordStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        forgotPasswordView.setLinksClickable(true);
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan.
        forgotPasswordView.setMovementMethod(LinkMovementMethod.getInstance());
        forgotPasswordView.setText(styledText, TextView.BufferType.SPANNABLE);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing Google flag reads as false and selects the layout without Google sign-in.
        return inflater.inflate(getArguments().getBoolean("com.pelnenix.sdk.auth.KEY_EXT_IS_GOOGLE_SIGNIN_ENABLED") ? R.layout.auth_sign_in_layout : R.layout.auth_sign_in_layout_no_google, container, false);
    }
}
