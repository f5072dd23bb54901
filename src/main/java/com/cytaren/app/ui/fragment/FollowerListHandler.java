/*
 * Applies pages of followers on the handler's thread, chosen by message.what: 0 from
 * FollowerInitThread, 1 from FollowerRefreshThread and 2 from FollowerLoadMoreThread. Other codes
 * are ignored.
 */
package com.cytaren.app.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.cytaren.app.model.UserProfile;

import java.util.Iterator;
import java.util.List;

final class FollowerListHandler extends Handler {
	final FollowerListFragment owner;

	FollowerListHandler(
			FollowerListFragment owner) {
		super();
		this.owner = owner;
	}

	public void handleMessage(Message message) {

		try {
			switch (message.what) {
			default:
				break;

			// Init replaces items, also with an empty list (the last follower gone), and sets
			// followerCount from the first follower's count or 0. With a null list nothing in this
			// case runs, not even the end of the refresh state.
			case 0:
				if (message.obj != null) {
					List followers = (List) message.obj;
					owner.items.clear();
					owner.items.addAll(followers);
					owner.followerCount = followers.isEmpty() ? 0 : owner.items.get(0).count;
					owner.adapter.notifyDataSetChanged();
					if (owner.userId != -1) {
						owner.pullDownView.showFooter();
					}
					owner.updateCountText();
					owner.pullDownView.notifyRefreshDone();
				}
				break;
			// Message 1 appends to the rows already shown; a null list only triggers a redraw.
			case 1:
				List followers1 = (List) message.obj;
				if (followers1 != null) {
					UserProfile follower;
					for (Iterator iterator = followers1.iterator(); iterator
							.hasNext(); owner.items.add(follower)) {
						follower = (UserProfile) iterator.next();
					}

				}
				owner.adapter.notifyDataSetChanged();
				break;
			// With a null list the iterator call throws, and the catch below drops the message
			// without a redraw.
			case 2:
				List followers2 = (List) message.obj;
				UserProfile follower1;
				for (Iterator iterator1 = followers2.iterator(); iterator1
						.hasNext(); owner.items.add(follower1)) {
					follower1 = (UserProfile) iterator1.next();
				}

				owner.adapter.notifyDataSetChanged();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
