/*
 * Puts the first friend load into ChooseFriendActivity's list and reinitialises the list so the
 * new data shows.
 */
package com.meltavex.mobile.rmsdk.component.share;

import com.meltavex.mobile.rmsdk.component.share.views.FriendListView.FriendItemData;

final class FriendsLoadCallback implements FriendListCallback
{
    private final ChooseFriendActivity activity;

    FriendsLoadCallback(ChooseFriendActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFriendsLoaded(FriendItemData[] friends)
    {
        activity.friendListView.setData(friends);
        activity.friendListView.reInit();
    }
}
