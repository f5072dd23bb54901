/*
 * Fetches the next page of followed users in the background and posts it to the handler as message
 * 2, which appends it.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.UserProfile;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class FollowingLoadMoreThread extends Thread {
	final FollowingListFragment owner;

	FollowingLoadMoreThread(
			FollowingListFragment owner) {
		super();
		this.owner = owner;
	}

	public void run() {
		List followings = null;
		try {
			followings = UserProfile.parseList(Api.httpGet(UrlBuilder
					.getUserAttenUrl(owner.page, owner.userId)));
			// Advances only on success: if page 1 fails, the next load asks for page 1 again.
			owner.page++;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Runs whether or not the fetch succeeded; after a failure a null list is posted.
		owner.pullDownView.notifyRefreshDone();
		Message message = owner.handler.obtainMessage(2);
		message.obj = followings;
		message.sendToTarget();
	}
}
