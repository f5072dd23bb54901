/*
 * Stores the loaded friend array in ShareActivity.friendItems, replacing any earlier value; a null
 * array from a failed load is stored as it is.
 */
package com.meltavex.mobile.rmsdk.component.share;

import com.meltavex.mobile.rmsdk.component.share.views.FriendListView.FriendItemData;

final class FriendDataAssigner implements FriendListCallback {
	final ShareActivity activity;

	FriendDataAssigner(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFriendsLoaded(FriendItemData[] friends) {
		this.activity.friendItems = friends;
	}
}
