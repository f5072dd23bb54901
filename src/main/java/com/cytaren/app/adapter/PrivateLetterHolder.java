/*
 * Keeps both halves of a private-letter row, each with its own name, avatar, content and date
 * views, so either side can be filled on rebind.
 */
package com.cytaren.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class PrivateLetterHolder {
	final PrivateLetterAdapter adapter;
	LinearLayout otherLayout;
	LinearLayout meLayout;
	TextView meNameView;
	TextView otherNameView;
	ImageView meImage;
	ImageView otherImage;
	TextView meContentView;
	TextView otherContentView;
	TextView meDateView;
	TextView otherDateView;
	
	PrivateLetterHolder(PrivateLetterAdapter privateLetterAdapter) {
		adapter = privateLetterAdapter;
	}
}
