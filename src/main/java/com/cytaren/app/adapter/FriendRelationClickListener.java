/*
 * Picks a worker thread by the user's current relation code when the relation button is tapped, so
 * the network request stays off the UI thread.
 */
package com.cytaren.app.adapter;

import android.view.View;

import com.cytaren.app.model.UserProfile;

final class FriendRelationClickListener implements View.OnClickListener {

    final FriendListAdapter owner;
    private final UserProfile user;

    FriendRelationClickListener(FriendListAdapter adapter, UserProfile user) {
        owner = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        // null is tested first so equals is never called on it; a code other than "0010" to "0013"
        // starts nothing.
        if (user.relation == null || user.relation.equals("0010")) {
            new FriendRelationThread(this, user).start();
        } else if (user.relation.equals("0011")) {
            new FriendListUnfollowThread(this, user).start();
        } else if (user.relation.equals("0012")) {
            new FriendListFollowBackThread(this, user).start();
        } else if (user.relation.equals("0013")) {
            new FriendListUnfollowMutualThread(this, user).start();
        }
    }
}
