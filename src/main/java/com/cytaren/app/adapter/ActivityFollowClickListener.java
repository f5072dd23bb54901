/*
 * Set on the object area of predicate code 112 feed rows; it opens UserActivity for the item's
 * objectId, the user shown in that area, using App's context.
 */
package com.cytaren.app.adapter;

import android.view.View;

import com.cytaren.app.App;
import com.cytaren.app.model.FeedItem;
import com.cytaren.app.ui.UserActivity;

final class ActivityFollowClickListener implements android.view.View.OnClickListener {
	final ActivityAdapter adapter;
	private final FeedItem item;
	
	ActivityFollowClickListener(ActivityAdapter activityAdapter, FeedItem fitem) {
		adapter = activityAdapter;
		item = fitem;
	}

	public final void onClick(View view) {
		UserActivity.start(App.getContext(), item.objectId);
	}
}
