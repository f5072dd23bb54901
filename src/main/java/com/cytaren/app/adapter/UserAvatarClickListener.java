/*
 * Click listener that opens UserActivity for one friend's userId through the application context
 * held by App, so App.onCreate must already have run.
 */
package com.cytaren.app.adapter;

import android.view.View;

import com.cytaren.app.App;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.ui.UserActivity;

final class UserAvatarClickListener implements View.OnClickListener {
	
	final FriendListAdapter owner;
	
	private final UserProfile friend;

	UserAvatarClickListener(FriendListAdapter owner,UserProfile friend) {
		this.owner = owner;
		this.friend = friend;
	}
	
	@Override
	public final void onClick(View view) {
		UserActivity.start(App.getContext(), friend.userId);
	}

}
