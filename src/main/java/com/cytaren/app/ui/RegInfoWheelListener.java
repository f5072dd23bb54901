/*
 * RegInfoActivity's version of the wheel index callback: it refills cityWheel from
 * AppConfig.cities for the given index unless wheelScrolling is true.
 */
package com.cytaren.app.ui;

import com.cytaren.app.AppConfig;

final class RegInfoWheelListener implements kankan.wheel.widget.OnWheelChangedListener {
	final RegInfoActivity activity;

	RegInfoWheelListener(RegInfoActivity activity) {
		super();
		this.activity = activity;
	}

	public void a(int index) {
		if (activity.wheelScrolling)
			return;

		activity.setupWheel(activity.cityWheel, AppConfig.cities, index);
	}
}
