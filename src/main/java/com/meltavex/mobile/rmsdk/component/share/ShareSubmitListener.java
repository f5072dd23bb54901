/*
 * Submit button handler for ShareActivity. It rejects comments longer than 240 characters with a
 * long toast and otherwise calls startShare.
 */
package com.meltavex.mobile.rmsdk.component.share;

import android.view.View;
import android.widget.Toast;

import com.meltavex.mobile.rmsdk.core.utils.ResourcesUtils;

final class ShareSubmitListener implements View.OnClickListener {
	final ShareActivity activity;

	ShareSubmitListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			if (this.activity.commentEdit.getText() != null &&this.activity.commentEdit.getText().toString().length() > this.activity.maxCommentLength) {
				Toast.makeText(this.activity, ResourcesUtils.getStringId(this.activity, "renren_share_overload"), Toast.LENGTH_LONG).show();
			} else { 
				this.activity.startShare();
			}
		} catch (IllegalArgumentException e) {
			// The message of an IllegalArgumentException from startShare is shown as a short
			// toast. The activity's single toast is reused by changing its text, so repeated
			// errors replace the text rather than making a new toast.
			if (this.activity.toast != null) {
				this.activity.toast.setText(e.getMessage());
			} else {
				this.activity.toast = Toast.makeText(this.activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT);
			}
			this.activity.toast.show();
		}
	}
}
