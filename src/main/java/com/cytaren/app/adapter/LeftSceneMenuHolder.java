/*
 * Caches the icon, name and level views of one SceneAdapter row, found once at inflation.
 */
package com.cytaren.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class LeftSceneMenuHolder {
	final SceneAdapter adapter;
	ImageView iconView;
	TextView nameView;
	ImageView levelView;
	LeftSceneMenuHolder(SceneAdapter leftsceneMenuAdapter) {
		adapter = leftsceneMenuAdapter;
	}
}
