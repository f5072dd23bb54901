/*
 * Key listener that, on the back key, dismisses ProfileActivity's popup window when one exists and
 * passes provinceChangedListener and cityScrollListener to provinceWheel's remove calls.
 */
package com.cytaren.app.ui;

import android.view.KeyEvent;
import android.view.View;

final class ProfileKeyListener implements View.OnKeyListener {
	final ProfileActivity activity;

	ProfileKeyListener(ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	public boolean onKey(View view, int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 监听返回键事件
			if (activity.popupWindow != null) {
				activity.popupWindow.dismiss();
				activity.provinceWheel
						.removeChangingListener(activity.provinceChangedListener);
				activity.provinceWheel
						.removeScrollingListener(activity.cityScrollListener);
			}

			break;

		}
		// Returning false leaves the key event unconsumed, so the normal back handling still runs.
		return false;
	}
}
