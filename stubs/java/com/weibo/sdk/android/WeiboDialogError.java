/*
 * Stand-in for the Weibo SDK sign-in page error: the page could not be reached.
 */
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {
	public WeiboDialogError(String message) {
		super(message);
	}
}
