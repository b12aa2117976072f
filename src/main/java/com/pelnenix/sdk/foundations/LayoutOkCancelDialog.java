/*
 * OkCancelDialog variant with a single OK button that shows either an inflated custom layout or
 * the usual title and message. showDialog builds a new AlertDialog on each call. Both the OK
 * button and a released Back key report BUTTON_POSITIVE, so this showDialog never reports
 * BUTTON_NEGATIVE.
 */
package com.pelnenix.sdk.foundations;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import app.core.sdk.R;

public class LayoutOkCancelDialog extends OkCancelDialog {

    /**
     * -1 means no custom layout. Only the three-argument constructor stores a real layout id.
     */
    private int layoutId = -1;

    public LayoutOkCancelDialog(Context context, int requestCode, String title, String message, OkCancelListener listener) {
        super(context, requestCode, title, message, listener);
    }

    @Override
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.CustomAlertDialogStyle);

        if (layoutId != -1) {
            LayoutInflater mInflater = getLayoutInflater();
            builder.setView(mInflater.inflate(layoutId, null));
        } else {
            builder.setTitle(title);
            builder.setMessage(message);
        }


        // Unlike the base class, the listener is null-checked, so a null listener only dismisses
        // the dialog.
        builder.setPositiveButton(android.R.string.ok, (dialogInteface, arg1) -> {
            if (listener != null)
                listener.onResult(requestCode, OkCancelListener.BUTTON_POSITIVE);
            dialogInteface.dismiss();
        });

        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    if (listener != null)
                        listener.onResult(requestCode, OkCancelListener.BUTTON_POSITIVE);
                    dialogInterface.dismiss();
                }

                // Returning true for every key consumes all of them, including the Back key press,
                // so the dialog's default cancel handling never runs.
                return true;
            }
        });

        builder.create().show();
    }

    public LayoutOkCancelDialog(Context context, int layoutId, OkCancelListener listener) {
        // Passes requestCode 0 and a null title and message. With a layout id other than -1,
        // showDialog never reads title or message.
        super(context, 0, null, null, listener);
        this.layoutId = layoutId;
    }
}
