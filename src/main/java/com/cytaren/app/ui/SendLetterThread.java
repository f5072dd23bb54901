/*
 * Sends the letter text to the other user's nick and parses the response into one
 * DirectMessage. It posts that message to the handler as message 5, which takes its msgId and
 * refreshes the letters.
 */
package com.cytaren.app.ui;

import android.os.Message;

import com.cytaren.app.model.DirectMessage;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

final class SendLetterThread extends Thread {
	final PrivateLetterActivity activity;
	private final String content;
	private final String nick;

	SendLetterThread(PrivateLetterActivity activity, String content,
			String nick) {
		super();
		this.activity = activity;
		this.content = content;
		this.nick = nick;
	}

	// 线程执行体，用于发送私信并取回发出的那条
	@Override
	public void run() {
		DirectMessage message = null;
		try {
			String sendUrl = UrlBuilder.sendMessageUrl(this.content,
					this.nick);
			String json = Api.httpGet(sendUrl);

			message = DirectMessage.parseSendResult(json);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Message lastMessage = activity.handler
				.obtainMessage(5);
		lastMessage.obj = message;
		lastMessage.sendToTarget();
	}
}
