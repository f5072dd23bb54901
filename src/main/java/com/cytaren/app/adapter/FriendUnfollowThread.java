/*
 * Thread for the 0011 case. It calls unAttentionUrl with the stored account's credentials and,
 * when the reply code is 0000, sets the friend's relation back to 0010.
 */
package com.cytaren.app.adapter;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.ApiResult;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

final class FriendUnfollowThread extends Thread {

	final FriendActionListener listener;

	private final com.cytaren.app.model.UserProfile friend;

	FriendUnfollowThread(FriendActionListener listener,
			com.cytaren.app.model.UserProfile friend) {
		this.listener = listener;
		this.friend = friend;
	}

	public final void run() {
		String url = UrlBuilder.unAttentionUrl(AccountStore.getAccount().userId, friend.userId, AccountStore.getAccount().authToken);
		ApiResult result = ApiResult.parseResult(Api.httpGet(url));
		if (result.returnCode.equals("0000")) {
			friend.relation = "0010";
		}
		// Sent even when the request did not return 0000, so the adapter still refreshes.
		listener.owner.handler.obtainMessage(4).sendToTarget();
	}
}
