/*
 * Click handler that calls ShareActivity.chooseFriends; which view was clicked is ignored.
 */
package com.meltavex.mobile.rmsdk.component.share;

import android.view.View;

final class AtClickListener implements View.OnClickListener {
	final ShareActivity activity;

	AtClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.chooseFriends();
	}
}
