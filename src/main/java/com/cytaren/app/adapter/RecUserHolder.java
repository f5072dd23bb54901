/*
 * Cached avatar, level badge and name views for one grid cell.
 */
package com.cytaren.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class RecUserHolder {
	
	ImageView headImage;
	ImageView levelImage;
	TextView  nameView;
}
