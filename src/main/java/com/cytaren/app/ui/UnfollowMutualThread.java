/*
 * Same flow as FollowBackThread, but it uses unAttentionUrl and records relation 0012
 * when the server answers 0000; the activity handler gets message 4 either way.
 */
package com.cytaren.app.ui;

import android.os.Message;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.ApiResult;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

final class UnfollowMutualThread extends Thread {
	final PlayActivity activity;
	UnfollowMutualThread(PlayActivity activity) {
		super();
		this.activity = activity;
	}

	// 线程运行体，请求成功后将关系状态置为 0012
	@Override
	public void run() {
		String deleteStatusUrl = UrlBuilder.unAttentionUrl(AccountStore
				.getAccount().userId, activity.uid, AccountStore.getAccount().authToken);
		String json = Api.httpGet(deleteStatusUrl);
		ApiResult result = ApiResult.parseResult(json);

		// A non-0000 code keeps the previous relation value, but the message below still goes out.
		if (result.returnCode.equals("0000")) {
			activity.userInfo.relation = "0012";
		}

		Message answer = activity.handler
				.obtainMessage(4);
		answer.sendToTarget();
	}
}
