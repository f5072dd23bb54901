/*
 * Caches every view an item_activity row can use, including the five predicate icons, the object
 * and whom fields, the nested subs list and the clickable object layout. ActivityAdapter resets
 * and refills these on each bind.
 */
package com.cytaren.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

final class ActivityHolder {
	final ActivityAdapter adapter;
	ImageView subImage;
	TextView subjectText;
	ImageView subjectLevel;
	
	ImageView predicateLikeImage;
	ImageView predicateAttImage;
	ImageView predicateBurnImage;
	ImageView predicateCreateImage;
	ImageView predicateUpdateImage;
	TextView predicateText;
	
	ImageView objectImage;
	TextView objectText;
	ImageView objectSex;
	ImageView whomLevel;
	
	TextView whomText;
	
	ListView subsList;
	LinearLayout objectLayout;
	TextView dateText;
	
	ActivityHolder(ActivityAdapter activityAdapter) {
		adapter = activityAdapter;
	}
}
