/*
 * Caches the title and icon views of one menu row, so rebinding a recycled row needs no
 * findViewById.
 */
package com.cytaren.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class RightSceneMenuHolder {
	final RightSceneMenuAdapter adapter;
	ImageView iconView;
	TextView titleView;
	
	RightSceneMenuHolder(RightSceneMenuAdapter rightsceneMenuAdapter) {
		adapter = rightsceneMenuAdapter;
	}
}
