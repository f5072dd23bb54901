/*
 * Applies PullDownView updates on the thread the handler was created on: message 3 refreshes the
 * list and message 5 ends a footer load. Other codes are ignored.
 */
package com.cytaren.app.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PullDownHandler extends Handler {

	final PullDownView owner;

	PullDownHandler(PullDownView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 3:
			owner.listView.update();
			break;
		case 5:
			// reset the footer once loading has finished
			owner.footerProgress.setVisibility(View.GONE);
			// Restores the footer's idle label.
			owner.footerText.setText("更多...");
			owner.loading = false;
			break;
		default:
			break;
		}
	}
}
