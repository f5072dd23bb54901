/*
 * Confirm listener that reads dialog_name_edittext from its dialog view and, when the text is
 * non-empty, writes it into descText.
 */
package com.cytaren.app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.cytaren.app.gionee.R;

final class DescriptionInputListener implements DialogInterface.OnClickListener {
	final ProfileActivity activity;
	private final View dialogView;

	DescriptionInputListener(ProfileActivity activity, View view) {
		super();
		this.activity = activity;
		this.dialogView = view;
	}

	public void onClick(DialogInterface dialog, int which) {
		EditText input = (EditText) dialogView
				.findViewById(R.id.dialog_name_edittext);
		String candidate = input.getText().toString();
		// An empty entry returns early, so descText keeps its old value; whitespace counts as
		// non-empty.
		if (candidate.length() == 0)
			return;
		activity.descText.setText(candidate);
	}
}
