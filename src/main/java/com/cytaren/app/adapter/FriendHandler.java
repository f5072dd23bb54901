/*
 * Handler that, for message 4 posted by the relation-update threads, refreshes the adapter and
 * sends the relchange broadcast. Other message codes are ignored.
 */
package com.cytaren.app.adapter;

import android.os.Handler;
import android.os.Message;

import com.cytaren.app.App;

final class FriendHandler extends Handler {

	final FriendAdapter adapter;
	
	FriendHandler(FriendAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what)
			{
				case 4:
				{
					adapter.refresh();
					App.sendRelChangeBroadcast();
					break;
				}
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
