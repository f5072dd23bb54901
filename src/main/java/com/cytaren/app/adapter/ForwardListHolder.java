/*
 * Holds the child views of one item_user_list row, found once at inflation and reused for as long
 * as ForwardListAdapter recycles that row.
 */
package com.cytaren.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ForwardListHolder {
	final ForwardListAdapter adapter;

	LinearLayout ycLayout;
	LinearLayout xhLayout;
	TextView titleView;
	TextView descView;
	TextView playSumView;
	TextView favView;
	TextView typeView;
	ImageView iconView;
	TextView listNameView;
	
	ForwardListHolder(ForwardListAdapter forwardListAdapter) {
		adapter = forwardListAdapter;
	}
}
