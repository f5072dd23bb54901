/*
 * Returns true from onTouch for every event. SceneMenuFragment.initData installs it on its pager;
 * the owner reference is only stored.
 */
package com.cytaren.app.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

// 消费全部触摸事件，使页面无法滑动
final class ConsumeTouchListener implements android.view.View.OnTouchListener {

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return true;
	}

	final SceneMenuFragment owner;

	ConsumeTouchListener(SceneMenuFragment owner) {

		this.owner = owner;
	}
}
