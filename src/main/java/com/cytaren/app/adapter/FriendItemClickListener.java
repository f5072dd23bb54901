/*
 * Click listener on a whole friend row that starts UserActivity with the row's userId through
 * App's application context, set in App.onCreate.
 */
package com.cytaren.app.adapter;

import android.view.View;

import com.cytaren.app.App;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.ui.UserActivity;

final class FriendItemClickListener implements android.view.View.OnClickListener {
	
	final FriendAdapter owner;
	
	private final UserProfile user;

	FriendItemClickListener(FriendAdapter owner,UserProfile user) {
		this.owner = owner;
		this.user = user;
	}
	
	@Override
	public void onClick(View v) {
		UserActivity.start(App.getContext(), user.userId);
	}
	
}
