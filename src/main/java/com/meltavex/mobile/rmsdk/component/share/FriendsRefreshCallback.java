/*
 * Receives the refreshed friends, ends the pull-to-refresh state, then replaces the list data and
 * reinitialises it, reaching the views through the owning listener's activity.
 */
package com.meltavex.mobile.rmsdk.component.share;

import com.meltavex.mobile.rmsdk.component.share.views.FriendListView.FriendItemData;

final class FriendsRefreshCallback implements FriendListCallback
{
    private final PullRefreshListener refreshOwner;

    FriendsRefreshCallback(PullRefreshListener refreshOwner)
    {
        this.refreshOwner = refreshOwner;
    }

    @Override
    public final void onFriendsLoaded(FriendItemData[] friends)
    {
        refreshOwner.activity.pullLayout.onRefreshComplete();
        refreshOwner.activity.friendListView.setData(friends);
        refreshOwner.activity.friendListView.reInit();
    }
}
