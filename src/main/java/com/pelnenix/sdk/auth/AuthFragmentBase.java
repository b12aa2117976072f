/*
 * A base fragment for the e-mail and password form. Subclasses inflate the layout, define the
 * password rules in validateInput and build the submitted data in getFormData. onCreateView runs
 * createView, then bindViews, then setupLinks, so the views are found before the submit listener
 * is attached. The host activity becomes the listener only if it implements Listener, and the
 * reference is dropped on detach, so any click without a listener does nothing.
 */
package com.pelnenix.sdk.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import app.R;

/**
 * The e-mail and password form that the sign-in and sign-up pages share. The submit button hands
 * the form to the listener once it is filled in and valid; the page decides what valid means.
 */
public abstract class AuthFragmentBase extends Fragment implements View.OnClickListener {

    /**
     * What the form asks of its host activity.
     */
    public interface Listener {
        void onSignIn(AuthCodeBundle formData);

        void onForgotPassword(String email);

        void onGoogleSignIn();

        void onTermsClicked();

        void onPrivacyClicked();
    }

    /**
     * formData is one object for the whole life of the fragment; every call to isReady overwrites
     * its clientId.
     */
    protected final AuthCodeBundle formData = new AuthCodeBundle();
    protected Listener listener;
    protected EditText emailField;
    protected EditText passwordField;
    protected TextInputLayout passwordLayout;
    private View submitView;

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract boolean validateInput();

    protected abstract AuthCodeBundle getFormData();

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        if (activity instanceof Listener) {
            listener = (Listener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        bindViews(view);
        setupLinks();
        return view;
    }

    protected void bindViews(View view) {
        // The layout from createView must contain auth_email, auth_password and auth_submit.
        // Otherwise findViewById returns null, and the listener calls here and in setupLinks
        // throw. auth_google is optional and is checked for null.
        emailField = view.findViewById(R.id.auth_email);
        passwordField = view.findViewById(R.id.auth_password);
        passwordLayout = view.findViewById(R.id.auth_password_layout);
        submitView = view.findViewById(R.id.auth_submit);
        View googleView = view.findViewById(R.id.auth_google);
        if (googleView != null) {
            googleView.setOnClickListener(this);
        }
        // With no activity attached or no extra.email in its intent, the e-mail field keeps
        // whatever the layout gave it.
        String email = getActivity() != null ? getActivity().getIntent().getStringExtra("extra.email") : null;
        if (email != null) {
            emailField.setText(email);
        }
        // The page's rules are applied as the password is typed.
        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including programmatic setText calls; the boolean it
                // returns is not used here.
                validateInput();
            }
        });
    }

    /**
     * A subclass that overrides this must still attach the listener to submitView, or onClick
     * never receives the submit.
     */
    protected void setupLinks() {
        submitView.setOnClickListener(this);
    }

    /**
     * Ready when an e-mail is entered and the page's password rules hold; the e-mail goes into
     * formData.clientId.
     */
    protected boolean isReady() {
        formData.clientId = emailField.getText().toString().trim();
        return !formData.clientId.isEmpty() & validateInput();
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // The Google button is matched by its id, and the submit button by identity with the view
        // bound in bindViews.
        if (v.getId() == R.id.auth_google) {
            listener.onGoogleSignIn();
        } else if (v == submitView) {
            AuthCodeBundle data = getFormData();
            // When getFormData returns null, no callback is made and the click has no effect.
            if (data != null) {
                listener.onSignIn(data);
            }
        }
    }
}
