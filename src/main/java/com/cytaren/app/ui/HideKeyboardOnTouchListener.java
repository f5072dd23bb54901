/*
 * Touch listener that hides the soft keyboard on a touch-down (ACTION_DOWN) whenever
 * PrivateLetterActivity has a focused view with a window token.
 */
package com.cytaren.app.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardOnTouchListener implements View.OnTouchListener {
	final PrivateLetterActivity activity;
	HideKeyboardOnTouchListener(PrivateLetterActivity activity) {
		super();
		this.activity = activity;
	}

	//隐藏键盘事件
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& activity.getCurrentFocus() != null
				&& activity.getCurrentFocus().getWindowToken() != null)
			activity.inputManager
					.hideSoftInputFromWindow(activity.getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		// Returning false leaves the touch unconsumed, so the touched view still handles it
		// normally.
		return false;
	}
}
