/*
 * On a pull gesture it drops the cached friend list and starts a new load; FriendsRefreshCallback
 * then ends the pull state and refills the list.
 */
package com.meltavex.mobile.rmsdk.component.share;

final class PullRefreshListener implements
        com.meltavex.mobile.rmsdk.component.share.views.PullableLayout.PullRefreshListener
{
    final ChooseFriendActivity activity;

    PullRefreshListener(ChooseFriendActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onRequestRefresh()
    {
        activity.cacheManager.removeCache(ShareActivity.SERIAL_KEY_FRIEND_LIST);
        FriendListLoader friendListLoader = new FriendListLoader(activity,
                new FriendsRefreshCallback(this));
        friendListLoader.execute();
    }
}
