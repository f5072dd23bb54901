/*
 * Holds one music row's layout and text views. The byte constructor just forwards to the private
 * one.
 */
package com.cytaren.app.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class MusicHolder {
	
	final MusicListAdapter owner;
	
	private MusicHolder(MusicListAdapter owner) {
		this.owner = owner;
	}
	
	MusicHolder(MusicListAdapter owner, byte unused) {
		this(owner);
	}
	
	LinearLayout rowLayout;
	TextView musicText;
	TextView nameText;
	
}
