/*
 * Holder for one message row's views.
 */
package com.cytaren.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageHolder {
	
	final MessageAdapter owner;
	
	MessageHolder(MessageAdapter owner) {
		this.owner = owner;
	}
	
	ImageView icon;
	TextView time;
	TextView content;
	TextView count;
	TextView nameView;
	
}
