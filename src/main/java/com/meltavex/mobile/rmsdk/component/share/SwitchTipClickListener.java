/*
 * Click handler that calls ShareActivity.relogin; which view was clicked is ignored.
 */
package com.meltavex.mobile.rmsdk.component.share;

import android.view.View;

final class SwitchTipClickListener implements View.OnClickListener {
	final ShareActivity activity;

	SwitchTipClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.relogin();
	}
}
