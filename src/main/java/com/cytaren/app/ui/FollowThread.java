/*
 * Follows the user shown in PlayActivity (activity.uid), signed with the stored account's userId
 * and authToken; return code 0000 sets userInfo.relation to 0011.
 */
package com.cytaren.app.ui;

import com.cytaren.app.net.Api;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.ApiResult;
import com.cytaren.app.utils.UrlBuilder;

final class FollowThread extends Thread {
	final PlayActivity activity;

	FollowThread(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String url = UrlBuilder.attentionUrl(
				AccountStore.getAccount().userId, activity.uid,
				AccountStore.getAccount().authToken);
		String result = Api.httpGet(url);
		ApiResult apiResult = ApiResult.parseResult(result);
		if (apiResult.returnCode.equals("0000")) {
			activity.userInfo.relation = "0011";
		}
		// Message 4 goes out on any outcome, so the handler always refreshes.
		activity.handler.obtainMessage(4).sendToTarget();
	}
}
