/*
 * Dialog button handler that opens the system Wi-Fi settings screen and then finishes the activity
 * that showed the dialog.
 */
package com.cytaren.app.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class WifiSettingsClickListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	WifiSettingsClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
		activity.finish();
	}

}
