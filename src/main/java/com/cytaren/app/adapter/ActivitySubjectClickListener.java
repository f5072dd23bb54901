/*
 * Opens UserActivity for the subjectId of the captured FeedItem; ActivityAdapter attaches a new
 * one to the subject avatar on every bind, so it always targets the row's current item.
 */
package com.cytaren.app.adapter;

import android.view.View;

import com.cytaren.app.App;
import com.cytaren.app.model.FeedItem;
import com.cytaren.app.ui.UserActivity;

final class ActivitySubjectClickListener implements android.view.View.OnClickListener {
	final ActivityAdapter adapter;
	private final FeedItem item;
	
	ActivitySubjectClickListener(ActivityAdapter activiyAdapter, FeedItem fitem) {
		adapter = activiyAdapter;
		item = fitem;
	}

	public final void onClick(View view) {
		UserActivity.start(App.getContext(), item.subjectId);
	}
}
