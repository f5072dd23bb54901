/*
 * Thread for the 0013 case. It requests unAttentionUrl with the stored account's id and token, and
 * on return code 0000 sets the relation back to 0012.
 */
package com.cytaren.app.adapter;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.ApiResult;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

final class FriendUnfollowMutualThread extends Thread {

	final FriendActionListener listener;

	private final com.cytaren.app.model.UserProfile friend;

	FriendUnfollowMutualThread(FriendActionListener listener,
			com.cytaren.app.model.UserProfile friend) {
		this.listener = listener;
		this.friend = friend;
	}

	public final void run() {
		String url = UrlBuilder.unAttentionUrl(AccountStore.getAccount().userId, friend.userId, AccountStore.getAccount().authToken);
		ApiResult result = ApiResult.parseResult(Api.httpGet(url));
		if (result.returnCode.equals("0000")) {
			friend.relation = "0012";
		}
		// Posted regardless of the outcome, so the list is redrawn from whatever relation the
		// friend now has.
		listener.owner.handler.obtainMessage(4).sendToTarget();
	}
}
