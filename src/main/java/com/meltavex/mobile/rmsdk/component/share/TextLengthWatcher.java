/*
 * Keeps ShareActivity's character counter in step with the comment text, showing the current
 * length over 240. Only onTextChanged does any work.
 */
package com.meltavex.mobile.rmsdk.component.share;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

final class TextLengthWatcher implements TextWatcher {
	final ShareActivity activity;

	TextLengthWatcher(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int len,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int len,
			int after) {
		int length = s.length();
		// 240 is the same limit ShareSubmitListener enforces. At 241 or more the counter turns
		// red, otherwise it uses the grey 0xFF666666; for example, 241 characters shows "241/240"
		// in red.
		if (length > this.activity.maxCommentLength) {
			this.activity.countView.setTextColor(Color.RED);
		} else {
			this.activity.countView.setTextColor(0xFF666666);
		}
		this.activity.countView.setText(length + "/" + this.activity.maxCommentLength);
	}
}
