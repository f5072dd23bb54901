/*
 * Toggles ProfileActivity's wheelScrolling flag. a() sets it, which makes ProfileWheelListener skip
 * city updates, and b() clears it and refills cityWheel using the value of provinceWheel.getCurrentItem().
 */
package com.cytaren.app.ui;

import com.cytaren.app.AppConfig;

final class ProfileWheelStateListener implements kankan.wheel.widget.OnWheelScrollListener {
	final ProfileActivity activity;

	ProfileWheelStateListener(ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	public void a() {
		activity.wheelScrolling = true;
	}

	public void b() {
		activity.wheelScrolling = false;
		activity.setupWheel(activity.cityWheel, AppConfig.cities, activity.provinceWheel.getCurrentItem());
	}
}
