/*
 * Prompts for the account password and reports the outcome to an OkCancelListener, tagged with the
 * caller's request code: 0 for OK, 1 for cancel or Back. Although the class extends Dialog,
 * showPasswordPrompt builds and shows a separate AlertDialog. The entered text is kept so
 * getPassword can read it after the OK result.
 */
package com.pelnenix.sdk.auth;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.build.R;

import com.pelnenix.sdk.foundations.OkCancelListener;

public class ConfirmPasswordDialog extends Dialog {

	private EditText passwordField;
	private OkCancelListener listener = null;
	private String password;
	private int requestCode;


	public ConfirmPasswordDialog(Context ctx, int requestCode, OkCancelListener listener) {
		super(ctx);
		this.listener = listener;
		this.requestCode = requestCode;
	}

	/**
	 * Null until OK is pressed; afterwards holds the text exactly as typed, which may be empty.
	 */
	public String getPassword() {
		return password;
	}

	public void showPasswordPrompt() {

		AlertDialog.Builder alert = new AlertDialog.Builder(getContext(), R.style.CustomAlertDialogStyle);

		alert.setTitle(getContext().getString(R.string.enter_pelnenix_password_title));

		alert.setMessage(getContext().getString(R.string.enter_pelnenix_password_message));


		this.passwordField = new EditText(getContext());
		passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
		alert.setView(this.passwordField);

		alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Stored before the listener runs, so the listener can call getPassword right
				// away.
				password = passwordField.getText().toString();
				if (listener != null) {
					listener.onResult(ConfirmPasswordDialog.this.requestCode, 0);
				}
			}
		});

		alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (listener != null) {
					listener.onResult(ConfirmPasswordDialog.this.requestCode, 1);
				}
				dismiss();
			}
		});

		alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Acts only on key release, so one Back press reports cancel once rather than on
				// both down and up.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					if (listener != null) {
						listener.onResult(ConfirmPasswordDialog.this.requestCode, 1);
					}
					dialog.dismiss();
					return true;
				}
				return false;
			}

		});

		AlertDialog confirmDialog = alert.create();
		// Asks for the soft keyboard to appear as soon as the dialog opens.
		confirmDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		confirmDialog.show();
	}

}
