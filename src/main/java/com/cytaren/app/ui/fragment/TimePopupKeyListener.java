/*
 * On the back key, dismisses the time popup and detaches wheelListener. It returns false for every
 * key, so the event is never consumed and keeps its normal handling.
 */
package com.cytaren.app.ui.fragment;

import android.view.KeyEvent;
import android.view.View;

final class TimePopupKeyListener implements android.view.View.OnKeyListener {

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (owner.timePopup != null) {
				owner.timePopup.dismiss();
				owner.timeWheel.removeChangingListener(owner.wheelListener);
			}
			break;
		}

		return false;
	}

	final TimeSceneFragment owner;

	TimePopupKeyListener(TimeSceneFragment owner) {
		this.owner = owner;
	}
}
