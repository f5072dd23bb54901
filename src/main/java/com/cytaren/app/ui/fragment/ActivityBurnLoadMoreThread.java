/*
 * Fetches the next page of the account's activity feed in the background and posts it to the
 * handler as message 2, which appends it.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class ActivityBurnLoadMoreThread extends Thread {
	final ActivityBurnFragment owner;

	ActivityBurnLoadMoreThread(ActivityBurnFragment owner) {
		super();
		this.owner = owner;
	}

	public void run() {
		List list = null;
		try {
			list = Api
					.fetchFeed(UrlBuilder.getActivityUrl(owner.page,
							AccountStore.getAccount().userId));
			// Advances only on success, so a failed request is retried at the same page: if page 2
			// fails, page stays 2.
			owner.page++;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Runs even after a failure, and a null list is then posted.
		owner.pullDownView.notifyRefreshDone();
		Message message = owner.handler.obtainMessage(2);
		message.obj = list;
		message.sendToTarget();
	}

}
