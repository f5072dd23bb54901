/*
 * Receives the result of the Weibo share request. Each outcome is moved onto the activity
 * handler's thread by posting a runnable: a() posts the success toast and a(WeiboException) posts
 * the failure toast.
 */
package com.cytaren.app.ui;

import android.util.Log;

import com.weibo.sdk.android.WeiboException;

final class WeiboShareRequestListener implements com.weibo.sdk.android.net.RequestListener {
	final WeiboAuthCallback authListener;

	WeiboShareRequestListener(WeiboAuthCallback authListener) {
		this.authListener = authListener;
	}

	@Override
	public void a() {
		this.authListener.dialogListener.activity.handler
				.post(new ShareSucceededRunnable(this));
	}

	@Override
	public void a(WeiboException exception) {
		// The exception message is logged under this class's simple name before the failure
		// runnable is posted.
		Log.i(getClass().getSimpleName(), exception.getMessage().toString());
		this.authListener.dialogListener.activity.handler
				.post(new ShareFailedRunnable(this));
	}
}
