/*
 * Shows a text-entry dialog for the free-text "other" review reason when its checkbox becomes
 * checked; unchecking does nothing here. As the user types, the text is written into the
 * ReviewReasonSelection, and the button pressed decides the selection state. Done marks the reason
 * selected. Cancel unchecks the box and deselects the reason. Done is enabled only while the field
 * holds text.
 */
package com.pelnenix.math.features.review;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.pelnenix.math.R;
import com.pelnenix.math.features.review.model.ReviewReasonSelection;

public class OtherReasonDialog {

    public static void showOtherReasonDialog(
            final boolean checked,
            final Context context,
            final ReviewReasonSelection reason,
            final CheckBox view
    ) {
        if (checked) {
            final String currentComment = reason.getComment();
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context).setTitle(context.getString(R.string.reason_other));
            final View edittextView = LayoutInflater.from(context).inflate(R.layout.dialog_review_edit_text, null);
            final EditText editText = edittextView.findViewById(R.id.otherEditText);
            // Pre-fills the field with any earlier comment so reopening the dialog keeps the text.
            editText.setText(currentComment);
            dialogBuilder.setView(edittextView);
            dialogBuilder.setPositiveButton(context.getString(R.string.done_review), (dialog, which) -> {
                final String comments = editText.getText().toString();
                // The watcher below has already stored the text. This step makes the final value
                // and the selected flag agree.
                reason.setComment(comments);
                reason.setSelected(true);
            });
            dialogBuilder.setNegativeButton(context.getString(R.string.cancel_review), (dialog, which) -> {
                // Cancel does not undo the comment the watcher stored. The typed text stays in the
                // reason, but with selected set to false.
                view.setChecked(false);
                reason.setSelected(false);
            });
            // Puts the cursor after the existing text. For example, "abc" gives position 3, and a
            // null or empty comment gives 0.
            editText.setSelection(TextUtils.isEmpty(currentComment) ? 0 : currentComment.length());

            // Dismissing with back or a tap outside runs neither button handler. The checkbox
            // stays checked and the selected flag stays as it was.
            final AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
            // getButton returns null until the dialog has been shown, so this call must come after
            // show().
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(!TextUtils.isEmpty(currentComment));
            // The watcher is attached after setText, so the pre-filled text does not trigger it.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

                }

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

                }

                @Override
                public void afterTextChanged(final Editable s) {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(!TextUtils.isEmpty(s));
                    reason.setComment(s.toString());
                }
            });
            // Opens the soft keyboard together with the dialog.
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        }
    }
}
