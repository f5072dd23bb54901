/*
 * Adapter that supplies AppConfig.provinces as wheel items: getItemsCount() returns the count and
 * getItemText(int) the label. getItem(int, View, ViewGroup) records the requested index in
 * viewIndex, and the TextView override colors the item when that index equals selectedIndex.
 */
package com.cytaren.app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytaren.app.AppConfig;

final class ProfileWheelAdapter extends kankan.wheel.widget.adapters.AbstractWheelTextAdapter {
	final ProfileActivity activity;
	int selectedIndex;
	int viewIndex;

	public ProfileWheelAdapter(ProfileActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
		c();
		d();
		e();
		selectedIndex = 0;
	}

	public int getItemsCount() {
		return AppConfig.provinces.length;
	}

	public View getItem(int i, View view, ViewGroup viewgroup) {
		// viewIndex holds the index of the item most recently requested through this method.
		viewIndex = i;
		return super.getItem(i, view, viewgroup);
	}

	protected CharSequence getItemText(int i) {
		return AppConfig.provinces[i];
	}

	protected void configureTextView(TextView textview) {
		super.configureTextView(textview);
		// Only the item at selectedIndex, which starts at 0, gets this color; every item gets the
		// sans-serif typeface.
		if (viewIndex == selectedIndex)
			textview.setTextColor(0xFF0000F0);
		textview.setTypeface(Typeface.SANS_SERIF);
	}
}
