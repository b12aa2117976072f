/*
 * Shows a dialog built on TransparentDialog whose parts are an image, a title, a message, action
 * and cancel buttons, and a tap on the outside tint. Each part is filled by a setter that looks up
 * its view in getContentView() by id and hides that part when its text or image is empty. The
 * layout comes from layoutId through getLayoutResId. GenericDialogBuilder collects the same
 * settings into one DialogParams; in create() it makes a new dialog and copies them across through
 * applyParams in a fixed order. Both buttons and the tint tap run their listener and then dismiss
 * the dialog.
 */
package com.pelnenix.sdk.dialogs;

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

import app.build.R;
public class PelnenixGenericDialog extends TransparentDialog {

    /**
     * The class's own listener for taps on the tint view, separate from the platform
     * OnCancelListener passed to the constructor. It is only called while cancel on touch outside
     * is enabled.
     */
    public interface CancelListener {
        void onCanceled();
    }

    /**
     * Starts at 0 until setLayoutId is called, and getLayoutResId returns it unchanged.
     */
    private int layoutId;
    /**
     * Read when the tint is tapped, not when the tap listener is attached, so it can be set before
     * or after setCanceledOnTouchOutside.
     */
    private CancelListener cancelListener;

    /**
     * The OnCancelListener here goes to the superclass and is unrelated to the CancelListener
     * field.
     */
    protected PelnenixGenericDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Leaves layoutId at 0 unless setLayoutId is called. The builder instead starts from its
     * default layout.
     */
    public PelnenixGenericDialog(Context context) {
        super(context);
    }


    public PelnenixGenericDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setImage(Drawable drawable) {
        ImageView icon = getContentView().findViewById(R.id.generic_dialog_image);
        icon.setImageDrawable(drawable);
        // A null drawable hides the image; any other drawable shows it.
        icon.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
    }

    public void setImageBackground(Drawable drawable) {
        View background = getContentView().findViewById(R.id.generic_dialog_image);
        // Sets the background of the same image view that setImage uses; the view's visibility is
        // not changed here.
        background.setBackground(drawable);
    }

    public void setImageRes(@DrawableRes int resId) {
        // Resolved through the dialog's context and handed to setImage, so a valid resource id
        // makes the image visible.
        setImage(getContext().getResources().getDrawable(resId));
    }

    public void setTitleText(String title) {
        TextView titleTv = getContentView().findViewById(R.id.generic_dialog_title);
        titleTv.setText(title);
        // The bold Roboto typeface is applied on every call and replaces any font set in the
        // layout.
        titleTv.setTypeface(Typeface.create(ResourcesCompat.getFont(titleTv.getContext(), R.font.roboto_bold), Typeface.BOLD));
        // A null or empty title hides the view; for example, setTitleText("") gives GONE.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(@StringRes int stringId) {
        setTitleText(getContext().getString(stringId));
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setMessage(String message) {
        TextView messageTv = getContentView().findViewById(R.id.generic_dialog_msg);
        messageTv.setText(message);
        // Plain text keeps the view's existing movement method; only the spannable overload
        // installs link handling.
        messageTv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(SpannableStringBuilder clickableMessage) {
        TextView messageTv = getContentView().findViewById(R.id.generic_dialog_msg);
        messageTv.setText(clickableMessage);
        messageTv.setVisibility(TextUtils.isEmpty(clickableMessage) ? View.GONE : View.VISIBLE);
        // LinkMovementMethod lets ClickableSpans in the text receive taps; without it, links are
        // drawn but do nothing.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colored background that a tapped span would otherwise
        // get.
        messageTv.setHighlightColor(messageTv.getContext().getResources().getColor(android.R.color.transparent));
    }

    public void setMessage(@StringRes int stringId) {
        setMessage(getContext().getString(stringId));
    }

    public void setCancelButton(String text, final DialogInterface.OnClickListener clickListener) {
        TextView cancelBtn = getContentView().findViewById(R.id.generic_dialog_cancel_btn);
        cancelBtn.setText(text);
        cancelBtn.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // Empty text hides the button, but the listener is still attached. The listener always
        // receives 0 as the which argument, the same value the action button passes, so the two
        // buttons cannot be told apart by it. The dialog dismisses after the listener returns, or
        // at once if the listener is null.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(PelnenixGenericDialog.this, 0);
                }
                dismiss();
            }
        });
    }

    public void setCancelButton(@StringRes int stringId, DialogInterface.OnClickListener clickListener) {
        setCancelButton(getContext().getString(stringId), clickListener);
    }

    public void setActionButton(String text, final DialogInterface.OnClickListener clickListener) {
        TextView actionBtn = getContentView().findViewById(R.id.generic_dialog_action_btn);
        actionBtn.setText(text);
        actionBtn.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // Same handling as the cancel button, on the generic_dialog_action_btn view, also passing
        // 0 as which.
        actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(PelnenixGenericDialog.this, 0);
                }
                dismiss();
            }
        });
    }

    public void setActionButton(@StringRes int stringId, DialogInterface.OnClickListener clickListener) {
        setActionButton(getContext().getString(stringId), clickListener);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Besides setting the platform flag, this makes a tap on the tint_view inside the content
        // view call the CancelListener and then dismiss.
        super.setCanceledOnTouchOutside(cancel);
        View tint = getContentView().findViewById(R.id.tint_view);
        if (cancel) {
            tint.setOnClickListener(v -> {
                if (cancelListener != null) {
                    cancelListener.onCanceled();
                }
                dismiss();
            });
        } else {
            // Disabling removes the tint listener, so later taps on the tint do nothing.
            tint.setOnClickListener(null);
        }
    }

    @Override
    protected int getLayoutResId() {
        return layoutId;
    }

    /**
     * Applies every builder value, including defaults, so any part never set comes out hidden. A
     * null title, empty texts and a null icon all give GONE, and cancelOnTouchOutside defaults to
     * false.
     */
    private void applyParams(DialogParams params) {
        setLayoutId(params.layoutId);
        setImage(params.icon);
        setImageBackground(params.imageBackground);
        setTitleText(params.title);
        // A non-empty plain message wins; otherwise the spannable one is used, and if that is also
        // null the message view is hidden. For example, message "" with a spannable set shows the
        // spannable.
        if (params.message != null && params.message.length() > 0) {
            setMessage(params.message);
        } else {
            setMessage(params.spannableMessage);
        }
        setActionButton(params.actionText, params.actionListener);
        setCancelButton(params.cancelText, params.cancelListener);
        setCanceledOnTouchOutside(params.cancelOnTouchOutside);
    }

    public void setCancelListener (CancelListener listener) {
        this.cancelListener = listener;
    }

    /**
     * Keeps one DialogParams for its whole lifetime. Each create() makes a fresh dialog from the
     * values held at that moment, and setters called afterwards only affect later create() calls.
     */
    public static class GenericDialogBuilder {

        private final DialogParams params = new DialogParams();
        private final Context context;

        public GenericDialogBuilder(Context context) {
            this.context = context;
        }

        public GenericDialogBuilder setIcon(Drawable drawable) {
            params.icon = drawable;
            return this;
        }

        public GenericDialogBuilder setImageBackground(Drawable drawable) {
            params.imageBackground = drawable;
            return this;
        }

        public GenericDialogBuilder setImage(@DrawableRes int resId) {
            // The drawable is loaded at once from the builder's context and stored as the icon,
            // replacing any earlier setIcon value.
            setIcon(context.getResources().getDrawable(resId));
            return this;
        }

        public GenericDialogBuilder setLayoutId(@LayoutRes int resId) {
            params.layoutId = resId;
            return this;
        }

        public GenericDialogBuilder setTitle(String title) {
            params.title = title;
            return this;
        }

        public GenericDialogBuilder setTitle(@StringRes int stringId) {
            return setTitle(context.getString(stringId));
        }

        public GenericDialogBuilder setMessage(String message) {
            params.message = message;
            return this;
        }

        public GenericDialogBuilder setMessage(SpannableStringBuilder clickableMessage) {
            params.spannableMessage = clickableMessage;
            return this;
        }

        public GenericDialogBuilder setMessage(@StringRes int stringId) {
            return setMessage(context.getString(stringId));
        }

        public GenericDialogBuilder setCancelText(String cancelText) {
            params.cancelText = cancelText;
            return this;
        }

        public GenericDialogBuilder setCancelText(@StringRes int stringId) {
            return setCancelText(context.getString(stringId));
        }

        public GenericDialogBuilder setActionText(String actionText) {
            params.actionText = actionText;
            return this;
        }

        public GenericDialogBuilder setActionText(@StringRes int stringId) {
            return setActionText(context.getString(stringId));
        }

        public GenericDialogBuilder setCancelListener(DialogInterface.OnClickListener cancelListener) {
            params.cancelListener = cancelListener;
            return this;
        }

        public GenericDialogBuilder setActionListener(DialogInterface.OnClickListener actionListener) {
            params.actionListener = actionListener;
            return this;
        }

        /**
         * Sets text and listener together. It overwrites whatever setCancelText or
         * setCancelListener stored, and they overwrite it in turn, so the last call wins.
         */
        public GenericDialogBuilder setCancelButton(String text, final DialogInterface.OnClickListener clickListener) {
            params.cancelText = text;
            params.cancelListener = clickListener;
            return this;
        }

        public GenericDialogBuilder setCancelButton(@StringRes int stringId, DialogInterface.OnClickListener clickListener) {
            return setCancelButton(context.getString(stringId), clickListener);
        }

        /**
         * Same last-call-wins pairing as setCancelButton, for the action text and listener.
         */
        public GenericDialogBuilder setActionButton(String text, final DialogInterface.OnClickListener clickListener) {
            params.actionText = text;
            params.actionListener = clickListener;
            return this;
        }

        public GenericDialogBuilder setActionButton(@StringRes int stringId, DialogInterface.OnClickListener clickListener) {
            return setActionButton(context.getString(stringId), clickListener);
        }

        /**
         * Defaults to false; applyParams always passes this value to setCanceledOnTouchOutside.
         */
        public GenericDialogBuilder setCancelOnTouchOutside(boolean enable) {
            params.cancelOnTouchOutside = enable;
            return this;
        }

        public PelnenixGenericDialog create() {
            final PelnenixGenericDialog dialog = new PelnenixGenericDialog(context);
            // The layout id is set before applyParams, so getLayoutResId already returns the
            // builder's layout when the setters look up their views.
            dialog.setLayoutId(params.layoutId);
            dialog.applyParams(params);
            return dialog;
        }
    }

    /**
     * Plain value holder shared between the builder and applyParams. Every field starts null or
     * false except layoutId.
     */
    private static class DialogParams {

        /**
         * Builder dialogs use pelnenix_generic_dialog unless setLayoutId overrides it.
         */
        public int layoutId = R.layout.pelnenix_generic_dialog;
        public Drawable icon;
        public Drawable imageBackground;
        public String title;
        public String message;
        public SpannableStringBuilder spannableMessage;
        public String cancelText;
        public DialogInterface.OnClickListener cancelListener;
        public String actionText;
        public DialogInterface.OnClickListener actionListener;
        public boolean cancelOnTouchOutside;
    }
}
