/*
 * Collects an icon, text, background color, duration and callback through chained setters, then
 * build() turns them into one Material Snackbar on the anchor view. The message is a
 * SpannableStringBuilder whose first character carries the icon as an ImageSpan. Resource settings
 * are resolved or applied only when they differ from the -1 sentinel.
 */
package com.pelnenix.sdk.dialogs;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarBuilder {
    /**
     * Sentinel for settings never given; passed as the duration to Snackbar.make, -1 equals
     * Snackbar.LENGTH_SHORT.
     */
    private static final int UNSET = -1;
    private View anchorView;
    private String text = null;
    private Context context;
    private Snackbar.Callback callback = null;

    @DrawableRes
    int iconRes = UNSET;

    @ColorRes
    int backgroundColorRes = UNSET;

    private int duration = UNSET;

    public SnackbarBuilder(View anchorView) {
        this.anchorView = anchorView;
        // The context is captured once so setTextRes can resolve its string right away.
        this.context = anchorView.getContext();
    }

    public SnackbarBuilder setBackgroundColorRes(@ColorRes int backgroundColorRes) {
        this.backgroundColorRes = backgroundColorRes;
        return this;
    }

    public SnackbarBuilder setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public SnackbarBuilder setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public SnackbarBuilder setTextRes(@StringRes int textRes) {
        // Resolved at call time and stored as plain text, so a later setText or setTextRes
        // replaces it.
        text = context.getString(textRes);
        return this;
    }

    public SnackbarBuilder setCallback(Snackbar.Callback callback) {
        this.callback = callback;
        return this;
    }

    public SnackbarBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public Snackbar build() {
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        // leading space holds the icon span
        builder.append(" ");
        if (iconRes != UNSET) {
            // The span covers only the single leading space (length-1 to length), so text appended
            // afterwards is not drawn as the image.
            builder.setSpan(new ImageSpan(anchorView.getContext(), iconRes), builder.length() - 1, builder.length(), 0);
        }
        if (text != null) {
            // Four spaces separate icon and text: with an icon and text Saved the message is one
            // space, four spaces, then Saved.
            builder.append("    ");
            builder.append(text);
        }

        Snackbar snackbar = Snackbar.make(anchorView, builder, duration);
        if (backgroundColorRes != UNSET) {
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(anchorView.getContext(), backgroundColorRes));
        }

        if (callback != null) {
            snackbar.addCallback(callback);
        }

        return snackbar;
    }
}
