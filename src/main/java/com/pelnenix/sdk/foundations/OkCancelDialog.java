/*
 * The class extends Dialog to hold a context and the settings. showDialog builds and shows a
 * separate AlertDialog on each call, and this Dialog object itself is not shown by the code here.
 * OK reports BUTTON_POSITIVE, while Cancel or a released Back key report BUTTON_NEGATIVE. Each
 * report carries the stored requestCode and is followed by dismissing the AlertDialog.
 */
package com.pelnenix.sdk.foundations;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import app.core.sdk.R;

/**
 * A Dialog with an Ok and a Cancel button
 */
public class OkCancelDialog extends Dialog {

    protected final OkCancelListener listener;
    protected final int requestCode;
    protected final String title;
    protected final String message;
    protected String cancelText;
    protected String okText;


    protected AlertDialog.Builder builder = null;

    public OkCancelDialog(Context context, int requestCode, String title, String message, OkCancelListener listener) {
        super(context);

        this.requestCode = requestCode;
        this.listener = listener;
        this.title = title;
        this.message = message;
        // Defaults come from the platform's localized OK and Cancel strings. The seven-argument
        // constructor may replace them afterwards.
        this.cancelText = context.getString(android.R.string.cancel);
        this.okText = context.getString(android.R.string.ok);
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.CustomAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);


        builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInteface, int arg1) {
                // The listener must not be null. This call and the two below it use it without a
                // check.
                listener.onResult(requestCode, OkCancelListener.BUTTON_POSITIVE);
                dialogInteface.dismiss();
            }
        });

        builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogInteface, int arg1) {
                listener.onResult(requestCode, OkCancelListener.BUTTON_NEGATIVE);
                dialogInteface.dismiss();
            }
        });

        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    listener.onResult(requestCode, OkCancelListener.BUTTON_NEGATIVE);
                    dialogInterface.dismiss();
                }

                // Returning true for every key consumes them all, so the Back key press never
                // triggers the AlertDialog's own cancel. Only the release handled above closes it.
                return true;
            }
        });

        builder.create().show();
    }

    public OkCancelDialog(Context context, int requestCode, String title, String message, String okText, String cancelText, OkCancelListener listener) {
        this(context, requestCode, title, message, listener);
        // A null okText or cancelText keeps the default set by the delegated constructor.
        if (cancelText != null)
            this.cancelText = cancelText;
        if (okText != null) {
            this.okText = okText;
        }
    }
}
