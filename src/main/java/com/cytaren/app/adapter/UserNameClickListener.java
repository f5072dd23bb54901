/*
 * Click listener that starts UserActivity with the friend's userId, using App's static application
 * context, which is only set once App.onCreate has run.
 */
package com.cytaren.app.adapter;

import android.view.View;

import com.cytaren.app.App;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.ui.UserActivity;

final class UserNameClickListener implements View.OnClickListener {
	
	final FriendListAdapter owner;
	
	private final UserProfile friend;

	UserNameClickListener(FriendListAdapter owner,UserProfile friend) {
		this.owner = owner;
		this.friend = friend;
	}
	
	@Override
	public final void onClick(View view) {
		UserActivity.start(App.getContext(), friend.userId);
	}

}
