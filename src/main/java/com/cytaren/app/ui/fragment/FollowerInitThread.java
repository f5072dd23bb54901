/*
 * Loads page 0 of the target's followers and delivers it either straight into the fragment's
 * fields or through message 0, depending on whether the handler exists yet.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.UserProfile;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class FollowerInitThread extends Thread {
	final FollowerListFragment owner;

	FollowerInitThread(FollowerListFragment owner) {
		super();
		this.owner = owner;
	}

	public void run() {
		try {
			owner.page = 0;
			List followers = UserProfile.parseList(Api.httpGet(UrlBuilder
					.getUserFansUrl(owner.page, owner.userId)));
			owner.page++;
			// Without a handler, initData has not run, so items and followerCount are set here;
			// initData ends the refresh state when it finds the rows.
			synchronized (owner.items) {
				if (owner.handler == null) {
					owner.items.clear();
					if (followers.size() > 0) {
						owner.items.addAll(followers);
						owner.followerCount = owner.items.get(0).count;
					}
				} else {
					Message message = owner.handler.obtainMessage(0);
					message.obj = followers;
					message.sendToTarget();
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
