/*
 * Pull-down refresh: resets pageNo to 0, reloads the first letter page for msgId and sends it as
 * message 0, which replaces the list only when it is non-empty.
 */
package com.cytaren.app.ui;

import android.os.Message;

import com.cytaren.app.model.DirectMessage;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class RefreshPageThread extends Thread {
	final PrivateLetterActivity activity;
	RefreshPageThread(PrivateLetterActivity activity) {
		super();
		this.activity = activity;
	}

	// 线程执行体，用于下拉刷新
	@Override
	public void run() {
		List<DirectMessage> list = null;
		
		try {
			activity.pageNo = 0;
			String lastMessageUrl = UrlBuilder.getReplyMessageUrl(activity.pageNo,
					activity.msgId);
			String json = Api.httpGet(lastMessageUrl);
			list = DirectMessage.parseList(json);
			// After success the next page to load is 1; after a failure pageNo stays 0 and null is
			// sent.
			activity.pageNo++;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The pull-down view is not finished here; the handler does that when it receives message
		// 0.
		Message lastMessage = activity.handler
				.obtainMessage(0);
		lastMessage.obj = list;
		lastMessage.sendToTarget();
	}
}
