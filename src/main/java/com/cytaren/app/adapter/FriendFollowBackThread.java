/*
 * Thread for the 0012 case. It calls attentionUrl for the friend with the stored userId and
 * authToken, and a 0000 reply moves the relation to 0013.
 */
package com.cytaren.app.adapter;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.ApiResult;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

final class FriendFollowBackThread extends Thread {

	final FriendActionListener listener;

	private final com.cytaren.app.model.UserProfile friend;

	FriendFollowBackThread(FriendActionListener listener,
			com.cytaren.app.model.UserProfile friend) {
		this.listener = listener;
		this.friend = friend;
	}

	public final void run() {
		String url = UrlBuilder.attentionUrl(AccountStore.getAccount().userId,
				friend.userId, AccountStore.getAccount().authToken);
		ApiResult result = ApiResult.parseResult(Api.httpGet(url));
		if (result.returnCode.equals("0000")) {
			friend.relation = "0013";
		}
		// Message 4 goes out whatever the reply, so the handler refreshes the row either way.
		listener.owner.handler.obtainMessage(4).sendToTarget();
	}
}
