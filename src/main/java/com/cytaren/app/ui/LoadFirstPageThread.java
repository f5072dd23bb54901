/*
 * Loads page 0 of the private letter list for the activity's msgId on a worker thread and delivers
 * it to the handler as message 1.
 */
package com.cytaren.app.ui;

import android.os.Message;

import com.cytaren.app.model.DirectMessage;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class LoadFirstPageThread extends Thread {
	final PrivateLetterActivity activity;

	LoadFirstPageThread(PrivateLetterActivity activity) {
		super();
		this.activity = activity;
	}

	// 线程执行体，用于加载首页
	@Override
	public void run() {
		List<DirectMessage> list = null;
		
		try {
			activity.pageNo = 0;
			String lastMessageUrl = UrlBuilder.getReplyMessageUrl(activity.pageNo,
					activity.msgId);
			String json = Api.httpGet(lastMessageUrl);

			list = DirectMessage.parseList(json);
			// pageNo moves to 1 only after the response parses; if the request fails it stays 0
			// and null is sent.
			activity.pageNo++;
		} catch (Exception e) {
			e.printStackTrace();
		}
        // The first-load state ends before the message is sent, whether or not loading succeeded.
        activity.pullDownView.notifyLoadDone();

		Message lastMessage = activity.handler
				.obtainMessage(1);
		lastMessage.obj = list;
		lastMessage.sendToTarget();
	}
}
