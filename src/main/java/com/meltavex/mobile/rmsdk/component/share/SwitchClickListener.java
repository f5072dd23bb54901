/*
 * Click handler that calls ShareActivity.relogin; which view was clicked is ignored.
 */
package com.meltavex.mobile.rmsdk.component.share;

import android.view.View;

final class SwitchClickListener implements View.OnClickListener {
	final ShareActivity activity;

	SwitchClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.relogin();
	}
}
