/*
 * Shows a subclass-supplied text as the preference summary, copies it to the clipboard on click
 * and confirms with a short toast. Both constructors run setUpPreference, so the summary holds the
 * value getClipboardText returned at that point.
 */
package com.pelnenix.sdk.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.widget.Toast;

import app.build.R;
import com.pelnenix.sdk.utils.Utils;

@Deprecated
abstract public class CopyToClipboardPreference extends Preference {

    public CopyToClipboardPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpPreference();
    }

    protected void setUpPreference() {
        setSummary(getClipboardText());
        setOnPreferenceClickListener(preference -> {
            Utils.copyToClipboard(getContext(), getClipboardLabel(), getClipboardText());
            Toast.makeText(getContext(), R.string.pref_copied_to_clipboard_toast, Toast.LENGTH_SHORT).show();
            // Returning true marks the click as handled.
            return true;
        });
    }

    public CopyToClipboardPreference(Context context) {
        super(context);
        setUpPreference();
    }

    abstract String getClipboardText();

    abstract String getClipboardLabel();
}
