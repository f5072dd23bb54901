/*
 * Holder for one message row's views. The byte constructor only forwards to the private one, and
 * its argument is ignored.
 */
package com.cytaren.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageHolder {
	
	final MessageAdapter owner;
	
	private MessageHolder(MessageAdapter owner) {
		this.owner = owner;
	}
	
	MessageHolder(MessageAdapter owner, byte unused) {
		this(owner);
	}
	
	ImageView icon;
	TextView time;
	TextView content;
	TextView count;
	TextView nameView;
	
}
