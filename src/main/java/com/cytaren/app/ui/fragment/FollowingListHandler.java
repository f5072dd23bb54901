/*
 * Applies pages of followed users on the handler's thread, chosen by message.what: 0 from
 * FollowingInitThread, 1 from FollowingRefreshThread and 2 from FollowingLoadMoreThread. Other
 * codes are ignored.
 */
package com.cytaren.app.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.cytaren.app.model.UserProfile;

import java.util.Iterator;
import java.util.List;

final class FollowingListHandler extends Handler {
	final FollowingListFragment owner;

	FollowingListHandler(FollowingListFragment owner) {
		super();
		this.owner = owner;
	}

	public void handleMessage(Message message) {

		try {
			switch (message.what) {
			default:
				break;
			// Init replaces items, also with an empty list (the last one unfollowed), and sets
			// followCount from the first user's count or 0. With a null list nothing in this case
			// runs, not even the end of the refresh state.
			case 0:
				if (message.obj != null) {
					List followings = (List) message.obj;
					owner.items.clear();
					owner.items.addAll(followings);
					owner.followCount = followings.isEmpty() ? 0 : owner.items.get(0).count;
					owner.adapter.notifyDataSetChanged();
					if (owner.userId != -1) {
						owner.pullDownView.showFooter();
					}
					owner.updateCountText();
					owner.pullDownView.notifyRefreshDone();
				}
				break;
			// Message 1 appends to the existing items instead of replacing them; a null list only
			// triggers a redraw.
			case 1:
				List followings1 = (List) message.obj;
				if (followings1 != null) {
					UserProfile following;
					for (Iterator iterator = followings1.iterator(); iterator
							.hasNext(); owner.items.add(following)) {
						following = (UserProfile) iterator.next();
					}

				}
				owner.adapter.notifyDataSetChanged();

				break;
			// With a null list the iterator call throws, and the catch below drops the message
			// without a redraw.
			case 2:
				List followings2 = (List) message.obj;
				UserProfile following1;
				for (Iterator iterator1 = followings2.iterator(); iterator1
						.hasNext(); owner.items.add(following1)) {
					following1 = (UserProfile) iterator1.next();
				}

				owner.adapter.notifyDataSetChanged();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
