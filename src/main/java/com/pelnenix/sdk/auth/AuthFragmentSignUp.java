/*
 * Sign-up screen built on AuthFragmentBase. newInstance and createView handle arguments and layout
 * choice the same way as the sign-in screen. setupLinks builds a "terms and privacy" line with two
 * tappable words that notify the listener. validateInput checks the password against three
 * criteria and updates a ViewSwitcher and a text colour for each one, then stores the password in
 * formData.clientSecret. bindViews looks up every view that setupLinks and validateInput use, so
 * it must run before them.
 */
package com.pelnenix.sdk.auth;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import app.R;

import com.pelnenix.sdk.utils.Utils;

public class AuthFragmentSignUp extends AuthFragmentBase {

    private TextView criteriaCharsText;
    private TextView criteriaUpperText;
    private TextView criteriaPunctText;
    private TextView termsPrivacyView;

    private ViewSwitcher criteriaCharsSwitcher;
    private ViewSwitcher criteriaUpperSwitcher;
    private ViewSwitcher criteriaPunctSwitcher;

    public static AuthFragmentSignUp newInstance(boolean isGoogleSignupEnabled, boolean validateOnFocusChange, String activationReason) {
        Bundle args = new Bundle();
        args.putBoolean("com.pelnenix.sdk.auth.KEY_VALIDATE_ON_FOCUS_CHANGE", validateOnFocusChange);
        args.putString("com.pelnenix.sdk.auth.KEY_EXT_ACTIVATION_REASON", activationReason);
        args.putBoolean("com.pelnenix.sdk.auth.KEY_EXT_IS_GOOGLE_SIGNIN_ENABLED", isGoogleSignupEnabled);
        AuthFragmentSignUp fragment = new AuthFragmentSignUp();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupLinks() {
        super.setupLinks();

        // Example: "Terms" and "Privacy" give "Terms and Privacy", with " and " left unstyled.
        String termsStr = getString(R.string.authenticate_pelnenix_terms);
        String privacyStr = getString(R.string.authenticate_pelnenix_privacy);
        String termsPrivacyStr = termsStr + " and " + privacyStr;

        SpannableString styledText = new SpannableString(termsPrivacyStr);

        // Each start is the first occurrence of that word in the combined string.
        int termsStart = termsPrivacyStr.indexOf(termsStr);
        int privacyStart = termsPrivacyStr.indexOf(privacyStr);
        ClickableSpan termsClickable = new ClickableSpan() {

            @Override
            public void onClick(View textView) {
                // With no listener attached, a tap on either link does nothing.
                if (listener != null) {
                    listener.onTermsClicked();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacyClickable = new ClickableSpan() {

            @Override
            public void onClick(View textView) {
                if (listener != null) {
                    listener.onPrivacyClicked();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // Each link gets its own click span, link colour and bold style, limited to its own word.
        styledText.setSpan(termsClickable, termsStart, termsStart + termsStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.link_selector)), termsStart, termsStart + termsStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new StyleSpan(Typeface.BOLD), termsStart, termsStart + termsStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        styledText.setSpan(privacyClickable, privacyStart, privacyStart + privacyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.link_selector)), privacyStart, privacyStart + privacyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new StyleSpan(Typeface.BOLD), privacyStart, privacyStart + privacyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        termsPrivacyView.setLinksClickable(true);
        termsPrivacyView.setMovementMethod(LinkMovementMethod.getInstance());
        termsPrivacyView.setText(styledText, TextView.BufferType.SPANNABLE);
    }

    @Override
    protected AuthCodeBundle getFormData() {
        return isReady() ? formData : null;
    }

    @Override
    protected boolean validateInput() {
        String password = passwordField.getText().toString();
        boolean passwordIsValid = true;

        // Is true when lowercasing changes the string, that is, when it has an uppercase
        // character. The next line is true when it has a lowercase character, so hasMinimalChars
        // needs both, plus a match of the letter regex. Example: "abc" fails and "aB" passes.
        boolean containsLower = !password.equals(password.toLowerCase());
        boolean containsUpper = !password.equals(password.toUpperCase());
        boolean containsLetter = password.matches(".*[a-zA-z].*");
        boolean hasMinimalChars = containsLower && containsUpper && containsLetter;

        // containsSpecial is satisfied by either a digit or an ASCII punctuation character
        // (\p{Punct}); for example, "Abcdefg1" qualifies through its digit.
        boolean containsDigit = password.matches("(.)*(\\d)(.)*");
        boolean containsPunctuation = password.matches("(.)*\\p{Punct}(.)*");
        boolean containsSpecial = containsDigit || containsPunctuation;

        // The format rule lives in Utils. Child 0 with the neutral colour marks a criterion as
        // unmet or not yet evaluated; child 1 with the primary text colour marks it as met.
        if (!Utils.isValidPasswordFormat(password)) {
            criteriaCharsSwitcher.setDisplayedChild(0);
            criteriaCharsText.setTextColor(getResources().getColor(R.color.password_critiria_nutral));
            passwordIsValid = false;
        } else {
            // Even when the format check passes, an empty password keeps the indicator neutral.
            criteriaCharsSwitcher.setDisplayedChild(password.isEmpty() ? 0 : 1);
            criteriaCharsText.setTextColor(password.isEmpty() ? getResources().getColor(R.color.password_critiria_nutral) : getResources().getColor(R.color.primary_text_color));
        }

        // These two checks are skipped for an empty password, so their indicators stay neutral and
        // do not set passwordIsValid to false; an empty password is then judged only by the format
        // check.
        if (!password.isEmpty() && !hasMinimalChars) {
            criteriaUpperSwitcher.setDisplayedChild(0);
            criteriaUpperText.setTextColor(getResources().getColor(R.color.password_critiria_nutral));
            passwordIsValid = false;
        } else {
            criteriaUpperSwitcher.setDisplayedChild(password.isEmpty() ? 0 : 1);
            criteriaUpperText.setTextColor(password.isEmpty() ? getResources().getColor(R.color.password_critiria_nutral) : getResources().getColor(R.color.primary_text_color));
        }

        if (!password.isEmpty() && !containsSpecial) {
            criteriaPunctSwitcher.setDisplayedChild(0);
            criteriaPunctText.setTextColor(getResources().getColor(R.color.password_critiria_nutral));
            passwordIsValid = false;
        } else {
            criteriaPunctSwitcher.setDisplayedChild(password.isEmpty() ? 0 : 1);
            criteriaPunctText.setTextColor(password.isEmpty() ? getResources().getColor(R.color.password_critiria_nutral) : getResources().getColor(R.color.primary_text_color));
        }

        // Unlike the sign-in screen, the password is stored even when it fails validation.
        formData.clientSecret = password;

        // All three checks always run, so every indicator is refreshed on each call before the
        // combined result is returned.
        return passwordIsValid;
    }

    @Override
    protected void bindViews(View view){
        super.bindViews(view);
        // These views are used by setupLinks and validateInput, which throw a NullPointerException
        // if they run before this lookup.
        termsPrivacyView = view.findViewById(R.id.login_terms_privacy_links);
        criteriaCharsText = view.findViewById(R.id.text_view_criteria_chars);
        criteriaUpperText = view.findViewById(R.id.text_view_criteria_upper);
        criteriaPunctText = view.findViewById(R.id.text_view_criteria_punc);
        criteriaCharsSwitcher = view.findViewById(R.id.view_switcher_criteria_chars);
        criteriaUpperSwitcher = view.findViewById(R.id.view_switcher_criteria_upper);
        criteriaPunctSwitcher = view.findViewById(R.id.view_switcher_criteria_punc);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing Google flag reads as false and selects the sign-up layout without Google
        // sign-in.
        return inflater.inflate(getArguments().getBoolean("com.pelnenix.sdk.auth.KEY_EXT_IS_GOOGLE_SIGNIN_ENABLED") ? R.layout.auth_sign_up_layout : R.layout.auth_sign_up_layout_no_google, container, false);
    }
}
