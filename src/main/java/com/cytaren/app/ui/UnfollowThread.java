/*
 * Unfollows the user shown in PlayActivity on a worker thread. When the server answers 0000 it
 * sets the relation to 0010, and message 4 reaches the activity handler whatever the result.
 */
package com.cytaren.app.ui;

import com.cytaren.app.net.Api;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.ApiResult;
import com.cytaren.app.utils.UrlBuilder;

final class UnfollowThread extends Thread {
	final PlayActivity activity;

	UnfollowThread(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String url = UrlBuilder.unAttentionUrl(
				AccountStore.getAccount().userId, activity.uid,
				AccountStore.getAccount().authToken);
		String result = Api.httpGet(url);
		ApiResult apiResult = ApiResult.parseResult(result);
		if (apiResult.returnCode.equals("0000")) {
			activity.userInfo.relation = "0010";
		}
		activity.handler.obtainMessage(4).sendToTarget();
	}
}
