/*
 * Builds a platform Dialog with a spinner. Setters store values, and create() sets the default
 * progress layout or the custom view as the content. create() then fills the parts that were set,
 * tints the spinner and wires the link, dismiss icon and button. setLoading later advances a
 * ViewSwitcher inside the content view. Button and link clicks report to one
 * ProgressDialogCallback and then dismiss the dialog.
 */
package com.pelnenix.sdk.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import app.build.R;
public class ProgressDialogBuilder {
    
    /**
     * Sentinel kept in iconRes meaning no icon; create() skips the icon view while iconRes holds
     * it.
     */
    private static final int NO_RESOURCE = -1;
    private final Context context;
    private Dialog dialog;
    private boolean loading;
    private String title;
    private String message;
    private String buttonText = null;
    private String linkText = null;
    private ProgressDialogCallback callback;
    /**
     * Chooses in create() between inflating progress_dialog and using customView as given.
     */
    private boolean hasCustomView = false;
    private boolean dismissIconEnabled = false;


    @DrawableRes
    private int iconRes = NO_RESOURCE;
    /**
     * setLoading reads its ViewSwitcher from here, so this must be non-null by then; it is set by
     * setCustomView or by create().
     */
    private View customView;
    
    /**
     * Both methods run before the dialog dismisses itself; a null callback makes the button and
     * link only close the dialog.
     */
    public interface ProgressDialogCallback {
        void onButtonClicked();
        void onLinkdButtonClicked();
    }
    
    public ProgressDialogBuilder(Context context) {
        this.context = context;
    }

    public ProgressDialogBuilder setTitle(final String title) {
        this.title = title;
        return this;
    }

    public ProgressDialogBuilder setTitle(@StringRes int title) {
        this.title = context.getString(title);
        return this;
    }

    public ProgressDialogBuilder setMessage(final String message) {
        this.message = message;
        return this;
    }

    public ProgressDialogBuilder setMessage(@StringRes int message) {
        this.message = context.getString(message);
        return this;
    }

    public ProgressDialogBuilder setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public ProgressDialogBuilder setButtonText(final String text) {
        this.buttonText = text;
        return this;
    }

    public ProgressDialogBuilder setButtonText(@StringRes int text) {
        this.buttonText = context.getString(text);
        return this;
    }

    /**
     * This method allows you to show a custom content view in the progress dialog
     *
     * <b> Note: </b> <p> 1 - The content view should include and implement the <strong>dialog_title</strong> as an id for TextView to display custom views
     * 2- regular button with id title dialog_button will pop up if button text is set
     *
     * @param view the custom content view for the dialog
     */
    public ProgressDialogBuilder setCustomView(View view) {
        this.customView = view;
        hasCustomView = true;
        return this;
    }

    public ProgressDialogBuilder setLinkText(final String text) {
        this.linkText = text;
        return this;
    }

    public ProgressDialogBuilder setLinkText(@StringRes int text) {
        this.linkText = context.getString(text);
        return this;
    }

    /**
     * Needs customView, so call this after create() or setCustomView. Only true moves the
     * ViewSwitcher; false just stores the flag and leaves the shown child unchanged. showNext
     * wraps around, so with two children, two true calls in a row return to the first child.
     */
    public void setLoading(boolean isLoading) {
        this.loading = isLoading;
        if (isLoading) {
            ViewSwitcher viewSwitcher = (ViewSwitcher) customView.findViewById(R.id.view_switcher);
            viewSwitcher.showNext();
        }
    }

    public ProgressDialogBuilder setCallback(final ProgressDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * There is no setCancelable call here, so the dialog keeps the platform default and stays
     * cancelable.
     */
    public Dialog create() {
        dialog = new Dialog(context);
        if (!hasCustomView) {
            // Inflated without a parent, so attributes on the layout's root tag are dropped when
            // it becomes the content view.
            customView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progress_dialog, null);
            // show the inflated view so that setLoading switches the visible content
            dialog.setContentView(customView);
        } else {
            dialog.setContentView(customView);
        }
        // The icon stays as the layout defines it unless setIconRes was called; a set icon is
        // forced visible.
        if (iconRes != NO_RESOURCE) {
            ImageView icon = (ImageView) dialog.findViewById(R.id.dialog_iv);
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(iconRes);
        }
        // A null or empty title or message leaves the layout's text as it is.
        if (!TextUtils.isEmpty(title)) {
            TextView tv = (TextView) dialog.findViewById(R.id.dialog_title);
            tv.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView tv = (TextView) dialog.findViewById(R.id.dialog_content);
            tv.setText(message);
        }
        // Looked up on every create(), whatever options are set, so any custom view must include a
        // ProgressBar with id progress_bar.
        ProgressBar spinner = (ProgressBar) dialog.findViewById(R.id.progress_bar);
        // MULTIPLY multiplies the spinner drawable's colors by the orange resource color.
        spinner.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.orange_eb7100), PorterDuff.Mode.MULTIPLY);
        // Bound after the content view is set, since each lookup goes through the dialog.
        showLinkButton();
        bindDismissIcon();
        bindButton();
        return dialog;
    }

    public ProgressDialogBuilder enableDismissIcon() {
        this.dismissIconEnabled = true;
        return this;
    }

    private void bindDismissIcon() {
        if (dismissIconEnabled) {
            ImageView dismissIcon = (ImageView) dialog.findViewById(R.id.dialog_dismiss_iv);
            dismissIcon.setVisibility(View.VISIBLE);
            // Only dismisses; no callback is called, unlike the button and the link.
            dismissIcon.setOnClickListener(view -> dialog.dismiss());
        }
    }

    private void bindButton() {
        if (buttonText != null) {
            Button button = (Button) dialog.findViewById(R.id.dialog_button);
            button.setText(buttonText);
            button.setVisibility(View.VISIBLE);
            // Callback first, then dismiss; with a null callback the button only closes the
            // dialog.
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
