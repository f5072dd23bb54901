/*
 * Background thread that requests unAttentionUrl for one friend using the stored account's id and
 * token, then posts message 4 to controller.owner's handler.
 */
package com.cytaren.app.adapter;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.ApiResult;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

final class FriendListUnfollowMutualThread extends Thread {
	
	final FriendRelationClickListener controller;
	private final UserProfile friend;
	
	FriendListUnfollowMutualThread(FriendRelationClickListener controller,final UserProfile friend) {
		this.controller = controller;
		this.friend = friend;
	}
	
	@Override
	public final void run() {
		String url = UrlBuilder.unAttentionUrl(AccountStore.getAccount().userId, friend.userId, AccountStore.getAccount().authToken);
		ApiResult result = ApiResult.parseResult(Api.httpGet(url));
		// The relation becomes 0012 only when the parsed return code is 0000. On any other code it
		// stays put, and the refresh message is still sent.
		if (result.returnCode.equals("0000")) {
			friend.relation = "0012";
		}
		controller.owner.handler.obtainMessage(4).sendToTarget();
	}
	
}
