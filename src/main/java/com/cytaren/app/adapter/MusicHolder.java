/*
 * Holds one music row's layout and text views.
 */
package com.cytaren.app.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class MusicHolder {
	
	final MusicListAdapter owner;
	
	MusicHolder(MusicListAdapter owner) {
		this.owner = owner;
	}
	
	LinearLayout rowLayout;
	TextView musicText;
	TextView nameText;
	
}
