/*
 * Click listener that opens PrivateLetterActivity through start, passing the message's msgId,
 * sender nickname and image and using App's application context.
 */
package com.cytaren.app.adapter;

import android.view.View;

import com.cytaren.app.App;
import com.cytaren.app.model.Conversation;
import com.cytaren.app.ui.PrivateLetterActivity;

final class MessageClickListener implements View.OnClickListener {
	
	final MessageAdapter owner;
	
	private final Conversation message;

	MessageClickListener(MessageAdapter owner,Conversation message) {
		this.owner = owner;
		this.message = message;
	}
	
	@Override
	public final void onClick(View v) {
		PrivateLetterActivity.start(App.getContext(), message.msgId, message.nickname, message.image);
	}
	
}
