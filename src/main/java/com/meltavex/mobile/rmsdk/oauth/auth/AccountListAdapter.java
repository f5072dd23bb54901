/*
 * Feeds the account chooser dialog. Each label in the items array becomes one white row holding a
 * single-line black TextView, built anew on every getView call. Items are reported as their own
 * index, so the click listener works from positions only. The count is fixed because the items
 * array is set once and observers are never kept.
 */
package com.meltavex.mobile.rmsdk.oauth.auth;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

final class AccountListAdapter implements ListAdapter {
	
	final CharSequence[] items;
	final ChooseAccountActivity activity;
	
	AccountListAdapter(ChooseAccountActivity activity, CharSequence[] items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public final int getCount() {
		return items.length;
	}

	@Override
	public final Object getItem(int index) {
		// Returns the boxed position, not the label; callers map positions back to accounts.
		return index;
	}

	@Override
	public final long getItemId(int index) {
		return index;
	}

	@Override
	public final int getItemViewType(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call allocates a new row.
		LinearLayout row = new LinearLayout(activity);
		row.setBackgroundColor(Color.WHITE);
		
		TextView tv = new TextView(activity);
		
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(lp);
		tv.setText(items[position]);
		tv.setTextSize(20);
		tv.setTextColor(Color.BLACK);
		tv.setSingleLine(true);
		// Converts 20dp to pixels: at a density of 2.0 the padding is 40px on every side.
		int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
		tv.setPadding(padding, padding, padding, padding);
		
		row.addView(tv);
		return row;
	}

	@Override
	public final int getViewTypeCount() {
		return 1;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final boolean isEmpty() {
		return false;
	}
	
	@Override
	public final boolean isEnabled(int position) {
		return true;
	}
	
	/**
	 * No observers are stored, because the items array is set at construction and the adapter
	 * never signals changes.
	 */
	@Override
	public final void registerDataSetObserver(DataSetObserver observer) {}
	
	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) {}
		
}
