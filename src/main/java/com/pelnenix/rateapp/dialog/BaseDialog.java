/*
 * Provides a base for full-screen dialogs. Subclasses name a layout, which is inflated once on
 * first request and then cached. onCreate sets that view as the content over a dimmed window with
 * no title. show applies a custom window animation before displaying the dialog.
 */
package com.pelnenix.rateapp.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.lib.rateapp.R;

public abstract class BaseDialog extends Dialog {

    private View contentView;

    public BaseDialog(Context context) {
        super(context, R.style.transparentDialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected abstract int getLayoutId();

    public View getContentView() {
        // The view is inflated only once, so getLayoutId must already return its final value at
        // the first call; later changes to the layout id have no effect on the view.
        if (contentView == null) {
            contentView = getLayoutInflater().inflate(getLayoutId(), null);
        }
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, which is why this comes
        // before the content setup below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.black_with_60_opacity)));
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        setContentView(getContentView());
    }

    @Override
    public void show() {
        // This is set before super.show so the enter animation already uses this style.
        getWindow().getAttributes().windowAnimations = R.style.transparentDialogAnimation;
        super.show();
    }
}
