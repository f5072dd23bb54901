/*
 * Fetches the current page of users the target follows, parses it and posts it to the handler as
 * message 1.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.UserProfile;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class FollowingRefreshThread extends Thread {
	final FollowingListFragment owner;

	FollowingRefreshThread(FollowingListFragment owner) {
		super();
		this.owner = owner;
	}

	public void run() {
		List followings = null;
		try {
			// Uses page as it stands, without resetting it; a successful fetch moves it on by one.
			followings = UserProfile
					.parseList(Api.httpGet(UrlBuilder.getUserAttenUrl(
							owner.page, owner.userId)));
			owner.page++;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Called even after a failure, when followings is still null.
		owner.pullDownView.notifyLoadDone();
		Message message = owner.handler.obtainMessage(1);
		message.obj = followings;
		message.sendToTarget();
	}
}
