/*
 * Builds a dialog that shows the progress layout on a transparent window background. setCancelable
 * is called before build, and each build call makes a new dialog with the current flag.
 */
package com.pelnenix.math.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.pelnenix.math.R;

/**
 * Builder for the progress dialog.
 */
public class ProgressDialogBuilder2 {
    private final Context context;
    /**
     * Defaults to false, so a built dialog can't be dismissed with back unless this is set.
     */
    private boolean cancelable = false;

    public ProgressDialogBuilder2(Context context) {
        this.context = context;
    }

    public Dialog build() {
        Dialog progressDialog = new Dialog(context);
        // Inflated with no parent because the dialog's content view is set from it below.
        View progressDialogContentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.math_progress_dialog, null);
        // The dialog's window may be null, so the background is only cleared when a window exists.
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.setContentView(progressDialogContentView);
        progressDialog.setCancelable(cancelable);
        return progressDialog;
    }

    public ProgressDialogBuilder2 setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }
}
