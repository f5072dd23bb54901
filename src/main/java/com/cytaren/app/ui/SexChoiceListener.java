/*
 * Confirm listener for the sex-choice dialog: reads the checked button in dialog_sex_group and
 * writes 男 to sexText when dialog_sex_man is checked, otherwise 女.
 */
package com.cytaren.app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioGroup;

import com.cytaren.app.gionee.R;

final class SexChoiceListener implements DialogInterface.OnClickListener {
	final ProfileActivity activity;
	private final View dialogView;

	SexChoiceListener(ProfileActivity activity, View view) {
		super();
		this.activity = activity;
		this.dialogView = view;
	}

	public void onClick(DialogInterface dialog, int which) {
		RadioGroup group = (RadioGroup) dialogView
				.findViewById(R.id.dialog_sex_group);
		// Any other state, including no checked button (id -1), gives 女.
		if (group.getCheckedRadioButtonId() == R.id.dialog_sex_man)
			activity.sexText.setText("男");
		else
			activity.sexText.setText("女");
	}
}
