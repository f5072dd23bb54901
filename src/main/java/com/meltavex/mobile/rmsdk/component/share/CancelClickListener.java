/*
 * Click handler that calls ShareActivity.confirmClose; which view was clicked is ignored.
 */
package com.meltavex.mobile.rmsdk.component.share;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final ShareActivity activity;

	CancelClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.confirmClose();
	}
}
