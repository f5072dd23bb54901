/*
 * Holder for one playlist row's views.
 */
package com.cytaren.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class UserHolder {
	
	final UserListAdapter owner;
	
	UserHolder(UserListAdapter owner) {
		this.owner = owner;
	}
	
	TextView title;
	TextView desc;
	TextView playSum;
	TextView fav;
	TextView type;
	ImageView icon;
	
}
