/*
 * Index callback that refills cityWheel from AppConfig.cities for the given index. It is skipped
 * while the activity's wheelScrolling flag is true, and ProfileWheelStateListener sets and clears
 * that flag.
 */
package com.cytaren.app.ui;

import com.cytaren.app.AppConfig;

final class ProfileWheelListener implements kankan.wheel.widget.OnWheelChangedListener {
	final ProfileActivity activity;

	ProfileWheelListener(ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	public void a(int index) {
		if (activity.wheelScrolling)
			return;
		activity.setupWheel(activity.cityWheel, AppConfig.cities, index);
	}
}
