/*
 * Loads page 0 of the activity feed and delivers it by one of two routes, depending on whether the
 * fragment has created its handler yet.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class ActivityBurnInitThread extends Thread {
	final ActivityBurnFragment owner;

	ActivityBurnInitThread(ActivityBurnFragment owner) {
		super();
		this.owner = owner;
	}

	public void run() {
		List list = null;
		try {
			owner.page = 0;
			list = Api
					.fetchFeed(UrlBuilder.getActivityUrl(owner.page,
							AccountStore.getAccount().userId));
			owner.page++;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// No handler yet means initData has not run, so items is filled in place; initData later
		// finds the rows and ends the refresh state.
		synchronized (owner.items) {
			if (owner.handler == null) {
				owner.items.clear();
				if (list != null)
					owner.items.addAll(list);
			} else {
				// Otherwise message 0 lets the handler replace items, but only when the page is
				// non-empty.
				Message message = owner.handler.obtainMessage(0);
				message.obj = list;
				message.sendToTarget();
			}
		}
	}

}
