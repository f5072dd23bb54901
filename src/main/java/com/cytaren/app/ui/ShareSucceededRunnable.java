/*
 * Posted to the activity handler after a Weibo share succeeds. It reaches PlayActivity through the
 * listener chain and shows a short success toast.
 */
package com.cytaren.app.ui;

import android.widget.Toast;

final class ShareSucceededRunnable implements Runnable {
	final WeiboShareRequestListener requestListener;

	ShareSucceededRunnable(
			WeiboShareRequestListener requestListener) {
		this.requestListener = requestListener;
	}

	public void run() {
		Toast.makeText(
				this.requestListener.authListener.dialogListener.activity,
				"分享成功", Toast.LENGTH_SHORT).show();
	}
}
