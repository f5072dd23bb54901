/*
 * Opens UserActivity for the userId of the profile captured at bind time, using the application
 * context from App rather than the grid's context.
 */
package com.cytaren.app.adapter;

import android.view.View;

import com.cytaren.app.App;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.ui.UserActivity;

final class RecUserClickListener implements android.view.View.OnClickListener {
	final RecUserAdapter adapter;
	private final UserProfile item;
	RecUserClickListener(RecUserAdapter recUserAdapter, UserProfile item) {
		adapter = recUserAdapter;
		this.item = item;
	}

	public final void onClick(View view) {
		UserActivity.start(App.getContext(), item.userId);
	}
}
