/*
 * Loads the full profile of userId for PlayActivity on a worker thread, as seen by the stored
 * account, and posts the parsed UserProfile to the handler as message 3.
 */
package com.cytaren.app.ui;

import android.os.Message;

import com.cytaren.app.net.Api;
import com.cytaren.app.model.Account;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.utils.UrlBuilder;

final class OwnerInfoThread extends Thread {
	final PlayActivity activity;
	private final int userId;

	OwnerInfoThread(PlayActivity activity, int userId) {
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public final void run() {
		super.run();
		Message msg = new Message();

		Account account = AccountStore.getAccount();
		// With no stored account the requester id stays -1, and the URL is built with that value.
		int userIdRequester = -1;
		if (account != null) {
			userIdRequester = account.userId;
		}
		String url = UrlBuilder.getUserAllInfoUrl(userId, userIdRequester);
		String result = Api.httpGet(url);

		UserProfile user = UserProfile.parseProfile(result);
		msg.what = 3;
		msg.obj = user;
		activity.handler.sendMessage(msg);
	}
}
