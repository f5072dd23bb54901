/*
 * Holder for one playlist row's views. The byte constructor forwards to the private one and
 * ignores its argument.
 */
package com.cytaren.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class UserHolder {
	
	final UserListAdapter owner;
	
	private UserHolder(UserListAdapter owner) {
		this.owner = owner;
	}
	
	UserHolder(UserListAdapter owner, byte unused) {
		this(owner);
	}
	
	TextView title;
	TextView desc;
	TextView playSum;
	TextView fav;
	TextView type;
	ImageView icon;
	
}
