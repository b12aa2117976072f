/*
 * Builds a configurable dialog on top of the base dialog, with an optional image, title, message,
 * action button and cancel button. Each setter finds its view in the lazily inflated content view
 * and hides that view when the value is null or empty, so the layout id has to be fixed before the
 * first setter runs. Builder collects values into DialogParams, and create applies them in one
 * pass. A button click or a tap on the tint area notifies its listener and then dismisses the
 * dialog.
 */
package com.pelnenix.rateapp.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;

import app.lib.rateapp.R;

public class PelnenixGenericDialog extends BaseDialog {
    /**
     * Read only when the tint view is tapped, so it can be set or replaced after
     * setCanceledOnTouchOutside has been called.
     */
    private OnCanceledListener canceledListener;
    /**
     * Read by getLayoutId on the first content view access. The constructors leave it at zero, so
     * callers that bypass the Builder must set it first.
     */
    private int layoutId;

    public PelnenixGenericDialog(Context context) {
        super(context);
    }

    public PelnenixGenericDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PelnenixGenericDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Keeps the tint view in step with the framework flag: true installs a listener that
        // notifies canceledListener and dismisses, and false removes that listener.
        super.setCanceledOnTouchOutside(cancel);
        View tintView = getContentView().findViewById(R.id.tint_view);
        if (cancel) {
            // tapping the tinted area around the dialog cancels it
            tintView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (canceledListener != null) canceledListener.onCanceled();
                    dismiss();
                }
            });
        } else {
            tintView.setOnClickListener(null);
        }
    }

    public void setImageResId(@DrawableRes int imageRes) {
        // Resolves the drawable through the context resources and reuses setImage, so an image
        // given by id follows the same visibility rule.
        Drawable drawable = getContext().getResources().getDrawable(imageRes);
        setImage(drawable);
    }

    public void setImageBackground(Drawable drawable) {
        getContentView().findViewById(R.id.generic_dialog_image).setBackground(drawable);
    }

    public void setImage(Drawable image) {
        ImageView imgView = (ImageView) getContentView().findViewById(R.id.generic_dialog_image);
        imgView.setImageDrawable(image);
        // A null image hides the view entirely instead of leaving an empty slot.
        int visibility = image == null ? View.GONE : View.VISIBLE;
        imgView.setVisibility(visibility);
    }

    @Override
    public void setTitle(@StringRes int title) {
        // Overrides the Dialog window-title setter to fill the layout's own title view instead,
        // because the base dialog requests a window without a title.
        setTitleText(getContext().getString(title));
    }

    public void setTitleText(String title) {
        TextView titleTv = (TextView) getContentView().findViewById(R.id.generic_dialog_title);
        titleTv.setText(title);
        // The bold font resource is loaded on every call and wrapped in a bold style. A null or
        // empty title then hides the view.
        Typeface typeface = ResourcesCompat.getFont(titleTv.getContext(), R.font.aspira_bold);
        titleTv.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        int visibility = TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE;
        titleTv.setVisibility(visibility);
    }

    public void setMessageResId(@StringRes int message) {
        setMessage(getContext().getString(message));
    }

    public void setMessage(String message) {
        TextView messageTv = (TextView) getContentView().findViewById(R.id.generic_dialog_msg);
        messageTv.setText(message);
        // Both setMessage("") and setMessage(null) hide the message view.
        int visibility = TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE;
        messageTv.setVisibility(visibility);
    }

    public void setCancelButtonRes(@StringRes int buttonText, final DialogInterface.OnClickListener cancelListener) {
        String title = getContext().getString(buttonText);
        setCancelButton(title, cancelListener);
    }

    public void setCancelButton(String buttonText, final DialogInterface.OnClickListener cancelListener) {
        TextView cancelBtn = (TextView) getContentView().findViewById(R.id.generic_dialog_cancel_btn);
        cancelBtn.setText(buttonText);
        // Null or empty text hides the button, but its click listener is still replaced.
        int visibility = TextUtils.isEmpty(buttonText) ? View.GONE : View.VISIBLE;
        cancelBtn.setVisibility(visibility);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both buttons pass 0 as the which argument, so a shared listener cannot tell them
                // apart by it. The dialog is dismissed after the listener returns.
                if (cancelListener != null) cancelListener.onClick(PelnenixGenericDialog.this, 0);
                dismiss();
            }
        });
    }

    public void setSpannableMessage(SpannableStringBuilder spannableMsg) {
        TextView messageTv = (TextView) getContentView().findViewById(R.id.generic_dialog_msg);
        messageTv.setText(spannableMsg);
        int visibility = TextUtils.isEmpty(spannableMsg) ? View.GONE : View.VISIBLE;
        messageTv.setVisibility(visibility);
        // LinkMovementMethod makes clickable spans in the message respond to taps, and the
        // transparent highlight keeps a tapped link from showing a colored selection.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setHighlightColor(messageTv.getContext().getResources().getColor(android.R.color.transparent));
    }

    public void setActionButtonRes(@StringRes int buttonText, final DialogInterface.OnClickListener actionListener) {
        String title = getContext().getString(buttonText);
        setActionButton(title, actionListener);
    }

    public void setActionButton(String buttonText, final DialogInterface.OnClickListener actionListener) {
        TextView navBtn = (TextView) getContentView().findViewById(R.id.generic_dialog_action_btn);
        navBtn.setText(buttonText);
        int visibility = TextUtils.isEmpty(buttonText) ? View.GONE : View.VISIBLE;
        navBtn.setVisibility(visibility);
        navBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (actionListener != null) actionListener.onClick(PelnenixGenericDialog.this, 0);
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    private void applyParams(DialogParams params) {
        // Setting the layout id first only matters if no earlier call has inflated the view yet;
        // every setter that follows goes through getContentView.
        setLayoutId(params.layoutId);
        setImage(params.image);
        setImageBackground(params.imageBackground);
        setTitleText(params.title);
        // A non-empty plain message takes priority. Otherwise the spannable message is used, and
        // when both are missing the message view ends up hidden. For example, message "" with the
        // spannable "Tap here" shows "Tap here".
        if (params.message != null && params.message.length() > 0) {
            setMessage(params.message);
        } else {
            setSpannableMessage(params.spannableMessage);
        }
        // The buttons and the outside-tap behavior are always applied. Buttons without text are
        // therefore hidden, and canceledOnTouchOutside is false unless the builder set it.
        setActionButton(params.actionButtonText, params.actionListener);
        setCancelButton(params.cancelButtonText, params.cancelListener);
        setCanceledOnTouchOutside(params.canceledOnTouchOutside);
    }

    public void setCanceledListener(OnCanceledListener canceledListener) {
        this.canceledListener = canceledListener;
    }

    /**
     * Collects dialog settings in one DialogParams object. Its setters return the builder for
     * chaining and only record values, so no view is touched until create.
     */
    public static class Builder {
        private final Context context;
        private final DialogParams params = new DialogParams();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setImage(Drawable image) {
            params.image = image;
            return this;
        }

        public Builder setImageBackground(Drawable imageBackground) {
            params.imageBackground = imageBackground;
            return this;
        }

        public Builder setImageRes(@DrawableRes int imageRes) {
            // Resolves the drawable immediately from the builder's context, not at create time.
            Drawable drawable = context.getResources().getDrawable(imageRes);
            return setImage(drawable);
        }

        public Builder setLayoutId(@LayoutRes int layoutId) {
            params.layoutId = layoutId;
            return this;
        }

        public Builder setMessageRes(@StringRes int message) {
            return setMessage(context.getString(message));
        }

        public Builder setTitleRes(@StringRes int title) {
            return setTitle(context.getString(title));
        }

        public Builder setCancelButtonTextRes(@StringRes int buttonText) {
            return setCancelButtonText(context.getString(buttonText));
        }

        public Builder setActionButtonTextRes(@StringRes int buttonText) {
            return setActionButtonText(context.getString(buttonText));
        }

        /**
         * The text-only button setters are package-private. Public callers use the resource-id
         * variants or the variants that pair text with a listener.
         */
        Builder setCancelButtonText(String buttonText) {
            params.cancelButtonText = buttonText;
            return this;
        }

        Builder setActionButtonText(String actionButtonText) {
            params.actionButtonText = actionButtonText;
            return this;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            params.message = message;
            return this;
        }

        public Builder setSpannableMessage(SpannableStringBuilder spannableMsg) {
            params.spannableMessage = spannableMsg;
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnClickListener cancelListener) {
            params.cancelListener = cancelListener;
            return this;
        }

        public Builder setActionListener(DialogInterface.OnClickListener actionListener) {
            params.actionListener = actionListener;
            return this;
        }

        public Builder setCancelButtonRes(@StringRes int buttonText,
                                          final DialogInterface.OnClickListener cancelListener) {
            return setCancelButton(context.getString(buttonText), cancelListener);
        }

        public Builder setActionButtonRes(@StringRes int buttonText,
                                          final DialogInterface.OnClickListener actionListener) {
            return setActionButton(context.getString(buttonText), actionListener);
        }

        /**
         * Sets text and listener together; a later setCancelListener or setCancelButtonText call
         * overwrites only one of the two.
         */
        Builder setCancelButton(String buttonText, final DialogInterface.OnClickListener cancelListener) {
            params.cancelButtonText = buttonText;
            params.cancelListener = cancelListener;
            return this;
        }

        Builder setActionButton(String buttonText, final DialogInterface.OnClickListener actionListener) {
            params.actionButtonText = buttonText;
            params.actionListener = actionListener;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            params.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public PelnenixGenericDialog create() {
            // The dialog is created with the builder's context and the single-argument
            // constructor, so it uses the transparent dialog style.
            PelnenixGenericDialog result = new PelnenixGenericDialog(context);
            // The layout id is set before applyParams starts calling setters, so the first
            // getContentView inflates the chosen layout rather than layout zero.
            result.setLayoutId(params.layoutId);
            // Params are read at this point, so calling create again builds another dialog from
            // the same, possibly changed, params.
            result.applyParams(params);
            return result;
        }
    }

    /**
     * Holds the builder's values; every field except layoutId starts as null or false.
     */
    private static class DialogParams {
        Drawable image;
        Drawable imageBackground;
        String title;
        String message;
        SpannableStringBuilder spannableMessage;
        /**
         * Default layout, used when the builder's setLayoutId is never called.
         */
        int layoutId = R.layout.pelnenix_generic_dialog;
        String actionButtonText;
        /**
         * OnClickListener here resolves to DialogInterface.OnClickListener, which is inherited
         * through Dialog, and matches the listener type that the button setters take.
         */
        OnClickListener actionListener;
        String cancelButtonText;
        OnClickListener cancelListener;
        boolean canceledOnTouchOutside;
    }

    /**
     * Notified only when a tap on the tint view cancels the dialog, and before dismiss runs;
     * button clicks do not call it.
     */
    public interface OnCanceledListener {
        void onCanceled();
    }
}
