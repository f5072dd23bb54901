/*
 * Loads page 0 of the target's followed users and delivers it either straight into the fragment's
 * fields or through message 0, depending on whether the handler exists yet.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.UserProfile;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class FollowingInitThread extends Thread {
	final FollowingListFragment owner;

	FollowingInitThread(FollowingListFragment owner) {
		super();
		this.owner = owner;
	}

	public void run() {
		try {
			owner.page = 0;
			List followings = UserProfile.parseList(Api.httpGet(UrlBuilder
					.getUserAttenUrl(owner.page, owner.userId)));
			owner.page++;
			// Without a handler, initData has not run, so items and followCount are set here;
			// initData ends the refresh state when it finds the rows.
			synchronized (owner.items) {
				if (owner.handler == null) {
					owner.items.clear();
					if (followings.size() > 0) {
						owner.items.addAll(followings);
						owner.followCount = owner.items.get(0).count;
					}
				} else {
					Message message = owner.handler.obtainMessage(0);
					message.obj = followings;
					message.sendToTarget();
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
