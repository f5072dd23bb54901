/*
 * Click listener on a friend's avatar that opens UserActivity for that userId, using the
 * application context held by App, which onCreate sets.
 */
package com.cytaren.app.adapter;

import android.view.View;

import com.cytaren.app.App;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.ui.UserActivity;

final class FriendAvatarClickListener implements android.view.View.OnClickListener {
	
	final FriendAdapter owner;
	
	private final UserProfile user;

	FriendAvatarClickListener(FriendAdapter owner,UserProfile user) {
		this.owner = owner;
		this.user = user;
	}
	
	@Override
	public void onClick(View v) {
		UserActivity.start(App.getContext(), user.userId);
	}
	
}
