/*
 * Background thread that sends an HTTP GET to attentionUrl for one friend with the stored
 * account's userId and authToken. It then posts message 4 through controller.owner's handler.
 */
package com.cytaren.app.adapter;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.ApiResult;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

final class FriendListFollowBackThread extends Thread {
	
	final FriendRelationClickListener controller;
	private final UserProfile friend;
	
	FriendListFollowBackThread(FriendRelationClickListener controller,final UserProfile friend) {
		this.controller = controller;
		this.friend = friend;
	}
	
	@Override
	public final void run() {
		String url = UrlBuilder.attentionUrl(AccountStore.getAccount().userId, friend.userId, AccountStore.getAccount().authToken);
		ApiResult result = ApiResult.parseResult(Api.httpGet(url));
		// A reply code of 0000 moves the relation to 0013. Any other reply keeps the old code, but
		// the message below goes out either way.
		if (result.returnCode.equals("0000")) {
			friend.relation = "0013";
		}
		controller.owner.handler.obtainMessage(4).sendToTarget();
	}
	
}
