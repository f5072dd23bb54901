/*
 * Receives the friend array built by FriendListLoader; the array may be null when loading failed.
 */
package com.meltavex.mobile.rmsdk.component.share;

import com.meltavex.mobile.rmsdk.component.share.views.FriendListView.FriendItemData;

interface FriendListCallback {

	void onFriendsLoaded(FriendItemData[] friends);
}
