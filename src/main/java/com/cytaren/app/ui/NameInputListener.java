/*
 * Confirm listener for the name dialog: copies the text of dialog_name_edittext into nameText,
 * leaving the current name unchanged when the input is empty.
 */
package com.cytaren.app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.cytaren.app.gionee.R;

final class NameInputListener implements DialogInterface.OnClickListener {
	final ProfileActivity activity;
	private final View dialogView;

	NameInputListener(ProfileActivity activity, View view) {
		super();
		this.activity = activity;
		this.dialogView = view;
	}

	public void onClick(DialogInterface dialog, int which) {
		EditText input = (EditText) dialogView
				.findViewById(R.id.dialog_name_edittext);
		String candidate = input.getText().toString();
		// Only a length of zero is rejected, so input of just spaces is still accepted.
		if (candidate.length() == 0)
			return;
		activity.nameText.setText(candidate);
	}
}
