/*
 * Posted to the activity handler after a failed Weibo share; shows a short toast saying the
 * content is a duplicate or posting is too frequent, and to retry later.
 */
package com.cytaren.app.ui;

import android.widget.Toast;

final class ShareFailedRunnable implements Runnable {
	final WeiboShareRequestListener requestListener;

	ShareFailedRunnable(
			WeiboShareRequestListener requestListener) {
		this.requestListener = requestListener;
	}

	public void run() {
		Toast.makeText(
				this.requestListener.authListener.dialogListener.activity,
				"分享失败：内容重复或操作频繁，请稍后重试。", Toast.LENGTH_SHORT)
				.show();
	}
}
