/*
 * Applies results from the private letter worker threads to PrivateLetterActivity on the handler's
 * thread. what 0 (refresh) and 1 (first page) replace the message list, 2 appends a further page,
 * and 5 stores a new message id and triggers a reload.
 */
package com.cytaren.app.ui;

import android.os.Handler;
import android.os.Message;

import com.cytaren.app.model.DirectMessage;

import java.util.List;

final class PrivateLetterHandler extends Handler {
	final PrivateLetterActivity activity;
	PrivateLetterHandler(PrivateLetterActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 0: // 刷新页面
				if (msg.obj != null) {
					List<DirectMessage> list = (List<DirectMessage>) msg.obj;
					// An empty refresh result keeps the current list; only a non-empty one
					// replaces it and scrolls back to the top.
					if (!list.isEmpty()) {
						activity.messages.clear();
						activity.messages.addAll(list);
						activity.pullDownView.scrollTo(0,0);
						activity.adapter.notifyDataSetChanged();
					}
				}
				// Loading ends here even when the refresh returned null or nothing.
				activity.pullDownView.notifyRefreshDone();
				break;

			case 1:
				// 加载首页
				List<DirectMessage> list = (List<DirectMessage>) msg.obj;

				// A null list keeps the old messages, while an empty non-null list clears them.
				if (list != null) {
					activity.messages.clear();
					activity.messages.addAll(list);
				}
				activity.adapter.notifyDataSetChanged();

				break;
			case 2: // 加载更多页面
				list = (List<DirectMessage>) msg.obj;
				if (list != null) {
					for (DirectMessage message : list) {
						activity.messages.add(message);
					}
				}
				activity.adapter.notifyDataSetChanged();
				break;
			case 5: // 获取单个新私信
				DirectMessage msgInfo = (DirectMessage) msg.obj;
				activity.msgId = msgInfo.msgId;
				activity.loadMessages();
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
