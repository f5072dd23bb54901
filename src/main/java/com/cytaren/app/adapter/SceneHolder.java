/*
 * Caches the icon, name and level views of one SceneAdapter row, found once at inflation.
 */
package com.cytaren.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SceneHolder {
	final SceneAdapter adapter;
	ImageView iconView;
	TextView nameView;
	ImageView levelView;
	SceneHolder(SceneAdapter sceneAdapter) {
		adapter = sceneAdapter;
	}
}
