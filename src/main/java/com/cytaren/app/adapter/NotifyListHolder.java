/*
 * Caches the time and content views of one notification row.
 */
package com.cytaren.app.adapter;

import android.widget.TextView;

final class NotifyListHolder {
	final NotifyListAdapter adapter;
	
	TextView timeView;
	TextView contentView;
	
	NotifyListHolder(NotifyListAdapter notifyListAdapter) {
		adapter = notifyListAdapter;
	}
}
