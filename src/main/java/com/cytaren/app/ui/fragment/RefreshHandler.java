/*
 * When message 1 arrives, as sent by loadUser, runs RightMenuFragment.updateTabTexts on the thread
 * that owns this handler; other message codes are ignored.
 */
package com.cytaren.app.ui.fragment;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {

	RefreshHandler(RightMenuFragment host) {
		super();
		owner = host;
	}

	@Override
	public final void handleMessage(Message message) {
		try {

			switch (message.what) {

			case 1:
				owner.updateTabTexts();
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final RightMenuFragment owner;
}
