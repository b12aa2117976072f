/*
 * Collects dialog settings through chained setters and turns them into a platform Dialog in
 * create(). The setters only store values, and string resource ids are resolved to text at once
 * through the context. create() makes a new Dialog and sets either the inflated default layout or
 * the supplied custom view as its content. It then fills only the parts whose values were set and
 * wires the button, link and dismiss-icon clicks. Button and link clicks both report to the single
 * DialogCallback and then dismiss the dialog.
 */
package com.pelnenix.sdk.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import app.build.R;
public class DialogBuilder {
    /**
     * Sentinel kept in iconRes until setIconRes is called; create() only looks up and shows the
     * icon view when iconRes differs from it.
     */
    private static final int NO_RESOURCE = -1;
    protected final Context context;
    /**
     * Assigned by create() and read by the click listeners, which call dismiss() on whatever this
     * field holds at click time.
     */
    private Dialog dialog;
    /**
     * Passed to Dialog.setCancelable in create(); true by default, so the dialog can be cancelled
     * unless setCancelable(false) is called.
     */
    private boolean cancelable = true;
    private String title;
    private String message;
    /**
     * Null means no button. create() checks for null, not for emptiness, so an empty string still
     * shows a button with no text.
     */
    private String buttonText = null;
    /**
     * Same null rule as buttonText, applied to the link TextView.
     */
    private String linkText = null;
    /**
     * Shared by both the button and the link; it may stay null, and then clicks only dismiss the
     * dialog.
     */
    private DialogCallback callback;
    /**
     * Chooses in create() between inflating getLayoutId() and using customView as given.
     */
    private boolean hasCustomView = false;
    private boolean dismissIconEnabled = false;
    /**
     * Holds the caller's view after setCustomView, or the inflated layout after create(); it is
     * visible to subclasses.
     */
    protected View customView;

    @DrawableRes
    private int iconRes = NO_RESOURCE;

    /**
     * Receives clicks from the two action views. Each method runs before the dialog dismisses
     * itself, so the dialog is still showing while it runs.
     */
    public interface DialogCallback {
        void onButtonClicked();
        void onLinkdButtonClicked();
    }

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setTitle(final String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setTitle(@StringRes int title) {
        // The resource is resolved to text immediately; create() only sees the resulting string.
        this.title = context.getString(title);
        return this;
    }

    public DialogBuilder setMessage(final String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setMessage(@StringRes int message) {
        this.message = context.getString(message);
        return this;
    }

    public DialogBuilder setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public DialogBuilder setButtonText(final String text) {
        this.buttonText = text;
        return this;
    }

    public DialogBuilder setButtonText(@StringRes int text) {
        this.buttonText = context.getString(text);
        return this;
    }

    public DialogBuilder enableDismissIcon() {
        this.dismissIconEnabled = true;
        return this;
    }

    /**
     * Layout that create() inflates when no custom view is set. Subclasses can override it, but
     * the layout must then hold every id that create() looks up for the options in use.
     */
    protected int getLayoutId() {
        return R.layout.dialog;
    }

    /**
     * This method allows you to show a custom content view in the dialog
     *
     * <b> Note: </b> <p> 1 - The content view should include and implement the <strong>dialog_title</strong> as an id for TextView to display custom views
     * 2- regular button with id title dialog_button will pop up if button text is set
     *
     * @param view the custom content view for the dialog
     */
    public DialogBuilder setCustomView(View view) {
        // The view is used as the content unchanged. It must contain the id that create() looks up
        // for each option set (dialog_iv, dialog_title, dialog_content, dialog_link_tv,
        // dialog_dismiss_iv, dialog_button), otherwise Dialog.findViewById returns null for that
        // lookup.
        this.customView = view;
        hasCustomView = true;
        return this;
    }

    public DialogBuilder setLinkText(final String text) {
        this.linkText = text;
        return this;
    }

    public DialogBuilder setLinkText(@StringRes int text) {
        this.linkText = context.getString(text);
        return this;
    }

    public DialogBuilder setCallback(final DialogCallback callback) {
        this.callback = callback;
        return this;
    }

    public DialogBuilder setCancelable(final boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Dialog create() {
        // Each call makes a new Dialog and replaces the field that the click listeners read.
        dialog = new Dialog(context);
        if (!hasCustomView) {
            // Inflated without a parent, so layout attributes on the root tag are dropped and the
            // root takes the default params from setContentView.
            customView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(getLayoutId(), null);
            dialog.setContentView(customView);
        } else {
            dialog.setContentView(customView);
        }
        // The icon keeps the visibility the layout gives it unless an icon resource was set;
        // setting one forces it visible.
        if (iconRes != NO_RESOURCE) {
            ImageView icon = (ImageView) dialog.findViewById(R.id.dialog_iv);
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(iconRes);
        }
        // A null or empty title leaves the layout's own dialog_title text as it is; the message
        // check below follows the same rule.
        if (!TextUtils.isEmpty(title)) {
            TextView tv = (TextView) dialog.findViewById(R.id.dialog_title);
            tv.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView tv = (TextView) dialog.findViewById(R.id.dialog_content);
            tv.setText(message);
        }
        dialog.setCancelable(cancelable);
        // Link, dismiss icon and button are bound only after the content view is set, since each
        // one looks up its view through the dialog.
        showLinkButton();
        bindDismissIcon();
        bindButton();
        return dialog;
    }

    private void bindDismissIcon() {
        if (dismissIconEnabled) {
            ImageView dismissIcon = (ImageView) dialog.findViewById(R.id.dialog_dismiss_iv);
            dismissIcon.setVisibility(View.VISIBLE);
            // Only dismisses; unlike the button and the link, no callback is called.
            dismissIcon.setOnClickListener(view -> dialog.dismiss());
        }
    }

    private void bindButton() {
        if (buttonText != null) {
            Button button = (Button) dialog.findViewById(R.id.dialog_button);
            button.setText(buttonText);
            button.setVisibility(View.VISIBLE);
            // Callback first, then dismiss. With a null callback the button is a plain close
            // button.
            button.setOnClickListener((View v) -> {
                if (callback != null) {
                    callback.onButtonClicked();
                }
                dialog.dismiss();
            });
        }
    }

    private void showLinkButton() {
        if (linkText != null) {
            TextView tv = (TextView) dialog.findViewById(R.id.dialog_link_tv);
            tv.setText(linkText);
            tv.setVisibility(View.VISIBLE);
            // Same order as the button: onLinkdButtonClicked runs, then the dialog is dismissed.
            tv.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onLinkdButtonClicked();
                }
                dialog.dismiss();
            });
        }
    }
}
