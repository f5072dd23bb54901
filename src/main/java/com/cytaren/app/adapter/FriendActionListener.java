/*
 * Click listener for the relation button that picks which update thread to start from the friend's
 * current relation code.
 */
package com.cytaren.app.adapter;

import android.view.View;

import com.cytaren.app.model.UserProfile;

final class FriendActionListener implements android.view.View.OnClickListener
{
	final FriendAdapter owner;
	
	private final UserProfile friend;

    FriendActionListener(FriendAdapter owner, UserProfile friend)
    {
		this.owner = owner;
        this.friend = friend;
    }

    public final void onClick(View v)
    {
        // On success each branch's thread writes the next code. Null or 0010 becomes 0011, 0011
        // becomes 0010, 0012 becomes 0013, and 0013 becomes 0012. Any other code starts no thread,
        // so the click does nothing.
        if (friend.relation == null || friend.relation.equals("0010"))
        {
            new FriendFollowThread(this, friend).start();
        }
        else if (friend.relation.equals("0011"))
        {
            new FriendUnfollowThread(this, friend).start();
        }
        else if (friend.relation.equals("0012"))
        {
            new FriendFollowBackThread(this, friend).start();
        }
        else if (friend.relation.equals("0013"))
        {
            new FriendUnfollowMutualThread(this, friend).start();
        }
    }
}
