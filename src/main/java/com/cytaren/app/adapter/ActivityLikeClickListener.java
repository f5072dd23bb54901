/*
 * Set on the object area of predicate code 81 feed rows; it starts PlayActivity via start with
 * the captured item's whom and objectId, using App's context.
 */
package com.cytaren.app.adapter;

import android.view.View;

import com.cytaren.app.App;
import com.cytaren.app.model.FeedItem;
import com.cytaren.app.ui.PlayActivity;

final class ActivityLikeClickListener implements android.view.View.OnClickListener {
	final ActivityAdapter adapter;
	private final FeedItem item;

	ActivityLikeClickListener(ActivityAdapter activityAdapter, FeedItem fitem) {
		adapter = activityAdapter;
		item = fitem;
	}

	public final void onClick(View view) {
		PlayActivity.start(App.getContext(), item.whom, item.objectId);
	}
}
