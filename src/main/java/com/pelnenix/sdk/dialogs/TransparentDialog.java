/*
 * Base for full-screen dialogs whose layout comes from the subclass through getLayoutResId. The
 * view is inflated lazily and cached. onCreate puts it into an untitled, full-size window filled
 * with the black_with_60_opacity color. show attaches the transparentDialogAnimation window
 * animations.
 */
package com.pelnenix.sdk.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.build.R;
public abstract class TransparentDialog extends Dialog {

    private View contentView;

    public TransparentDialog(Context context) {
        super(context, R.style.transparentDialog);
    }

    public TransparentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TransparentDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected abstract int getLayoutResId();

    public View getContentView() {
        if (contentView == null) {
            // Inflated once with no parent, so callers may fetch its views before the dialog is
            // created, and onCreate then reuses the same instance.
            contentView = getLayoutInflater().inflate(getLayoutResId(), null);
        }
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.black_with_60_opacity)));
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.setContentView(getContentView());
    }

    @Override
    public void show() {
        // Set before super.show so the animation applies to this showing.
        this.getWindow().getAttributes().windowAnimations = R.style.transparentDialogAnimation;
        super.show();
    }
}
