/*
 * Fetches page 0 of the signed-in account's activity feed off the UI thread and posts it to the
 * fragment's handler as message 1.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class ActivityBurnRefreshThread extends Thread {
	final ActivityBurnFragment owner;

	ActivityBurnRefreshThread(ActivityBurnFragment owner) {
		super();
		this.owner = owner;
	}

	public void run() {
		List list = null;
		try {
			// Resetting first makes the request ask for page 0; on success page becomes 1, so the
			// next load more asks for page 1.
			owner.page = 0;
			list = Api
					.fetchFeed(UrlBuilder.getActivityUrl(owner.page,
							AccountStore.getAccount().userId));
			owner.page++;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Reached whether or not the fetch failed; on failure list is still null.
		owner.pullDownView.notifyLoadDone();
		Message message = owner.handler.obtainMessage(1);
		message.obj = list;
		message.sendToTarget();
	}
}
