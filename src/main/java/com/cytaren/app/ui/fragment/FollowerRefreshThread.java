/*
 * Fetches the current page of the target's followers, parses it and posts it to the handler as
 * message 1.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.UserProfile;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class FollowerRefreshThread extends Thread {
	final FollowerListFragment owner;

	FollowerRefreshThread(FollowerListFragment owner) {
		super();
		this.owner = owner;
	}

	public void run() {
		List followers = null;
		try {
			// Uses page without resetting it; a successful fetch moves it on by one.
			followers = UserProfile.parseList(Api.httpGet(UrlBuilder
					.getUserFansUrl(owner.page, owner.userId)));
			owner.page++;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Called even after a failure, when followers is still null.
		owner.pullDownView.notifyLoadDone();
		Message message = owner.handler.obtainMessage(1);
		message.obj = followers;
		message.sendToTarget();
	}
}
