/*
 * Wheel listener whose a(int) does nothing; TimeSceneFragment only adds and removes it.
 */
package com.cytaren.app.ui.fragment;

// 时段切换事件处理
final class TimeWheelChangedListener implements
		kankan.wheel.widget.OnWheelChangedListener {

	@Override
	public final void a(int newIndex) {

	}

	final TimeSceneFragment owner;

	TimeWheelChangedListener(TimeSceneFragment owner) {
		this.owner = owner;
	}
}
