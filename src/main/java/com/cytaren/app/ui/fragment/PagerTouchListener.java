/*
 * Touch listener for the right menu pager that returns false, so touches are never consumed and
 * the pager still handles swipes itself.
 */
package com.cytaren.app.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

final class PagerTouchListener implements android.view.View.OnTouchListener {

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return false;
	}

	final RightMenuFragment owner;

	PagerTouchListener(RightMenuFragment owner) {
		this.owner = owner;
	}
}
