/*
 * Background thread that sends an HTTP GET to unAttentionUrl for one friend, using the stored
 * account's userId and authToken. It then posts message 4 through the handler reached via
 * controller.owner.
 */
package com.cytaren.app.adapter;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.ApiResult;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

final class FriendListUnfollowThread extends Thread {
	
	final FriendRelationClickListener controller;
	private final UserProfile friend;
	
	FriendListUnfollowThread(FriendRelationClickListener controller,final UserProfile friend) {
		this.controller = controller;
		this.friend = friend;
	}
	
	@Override
	public final void run() {
		String url = UrlBuilder.unAttentionUrl(AccountStore.getAccount().userId, friend.userId, AccountStore.getAccount().authToken);
		ApiResult result = ApiResult.parseResult(Api.httpGet(url));
		// Only return code 0000 sets relation to 0010. Any other code leaves the relation as it
		// was, and message 4 is still sent.
		if (result.returnCode.equals("0000")) {
			friend.relation = "0010";
		}
		controller.owner.handler.obtainMessage(4).sendToTarget();
	}
	
}
