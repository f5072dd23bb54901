/*
 * Thread for the null or 0010 case. It sends a GET to attentionUrl with the stored account's
 * userId and authToken, and sets relation 0011 when the reply code is 0000.
 */
package com.cytaren.app.adapter;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.ApiResult;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

final class FriendFollowThread extends Thread {
	final FriendActionListener listener;

	private final com.cytaren.app.model.UserProfile friend;

	FriendFollowThread(FriendActionListener listener,
			com.cytaren.app.model.UserProfile friend) {
		this.listener = listener;
		this.friend = friend;
	}

	public final void run() {
		String url = UrlBuilder.attentionUrl(AccountStore.getAccount().userId,
				friend.userId, AccountStore.getAccount().authToken);
		ApiResult result = ApiResult.parseResult(Api.httpGet(url));
		if (result.returnCode.equals("0000")) {
			friend.relation = "0011";
		}
		// Posted on success and failure alike, so the list always redraws from the current
		// relation.
		listener.owner.handler.obtainMessage(4).sendToTarget();
	}
}
