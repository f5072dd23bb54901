/*
 * Worker thread that asks the server to change the relation with the user being viewed
 * (activity.uid), signing the request with the stored account's userId and authToken; it updates
 * the local relation on success and then always notifies the activity handler.
 */
package com.cytaren.app.ui;

import android.os.Message;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.ApiResult;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

final class FollowBackThread extends Thread {
	final PlayActivity activity;
	FollowBackThread(PlayActivity activity) {
		super();
		this.activity = activity;
	}

	// 线程运行体，请求成功后将关系状态置为 0013
	@Override
	public void run() {
		String followUrl = UrlBuilder.attentionUrl(AccountStore.getAccount().userId,
				activity.uid, AccountStore.getAccount().authToken);
		String json = Api.httpGet(followUrl);
		ApiResult result = ApiResult.parseResult(json);

		// Any other return code leaves userInfo.relation as it was.
		if (result.returnCode.equals("0000")) {
			activity.userInfo.relation = "0013";
		}

		// Message 4 is sent whether or not the request succeeded, so the handler hears about every
		// finished attempt.
		Message answer = activity.handler
				.obtainMessage(4);
		answer.sendToTarget();
	}
}
