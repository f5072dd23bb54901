/*
 * Fetches the letter page at the activity's current pageNo for msgId and sends it as message 2,
 * which the handler appends to the list.
 */
package com.cytaren.app.ui;

import android.os.Message;

import com.cytaren.app.model.DirectMessage;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class LoadMorePageThread extends Thread {
	final PrivateLetterActivity activity;

	LoadMorePageThread(PrivateLetterActivity activity) {
		super();
		this.activity = activity;
	}

	// 线程执行体，用于加载更多
	@Override
	public void run() {
		List<DirectMessage> list = null;
		try {
			String lastMessageUrl = UrlBuilder.getReplyMessageUrl(activity.pageNo,
					activity.msgId);
			String json = Api.httpGet(lastMessageUrl);
			list = DirectMessage.parseList(json);
			activity.pageNo++;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Loading ends before the result is sent; a failed request sends a null list, which the
		// handler treats as nothing to add.
		activity.pullDownView.notifyRefreshDone();

		Message lastMessage = activity.handler
				.obtainMessage(2);
		lastMessage.obj = list;
		lastMessage.sendToTarget();
	}
}
