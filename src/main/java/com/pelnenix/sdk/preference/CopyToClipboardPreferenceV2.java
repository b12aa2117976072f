/*
 * Abstract preference whose subclasses supply the value and its clipboard label. The summary is
 * set from getValue() only when the preference is attached, while a tap reads getValue() again, so
 * a later change is copied but not shown until the next attach.
 */
package com.pelnenix.sdk.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.preference.Preference;

import app.build.R;
import com.pelnenix.sdk.utils.Utils;

/**
 * androidx form of CopyToClipboardPreference: shows getValue() as its summary and copies it on a
 * tap.
 */
public abstract class CopyToClipboardPreferenceV2 extends Preference {

    public CopyToClipboardPreferenceV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreferenceClickListener(preference -> {
            Utils.copyToClipboard(getContext(), getClipboardLabel(), getValue());
            Toast.makeText(getContext(), R.string.pref_copied_to_clipboard_toast, Toast.LENGTH_SHORT).show();
            // true marks the click as handled.
            return true;
        });
    }

    @Override
    public void onAttached() {
        super.onAttached();
        setSummary(getValue());
    }

    public abstract String getClipboardLabel();

    public abstract String getValue();
}
