/*
 * Stand-in for the Weibo SDK exception: an error reply of the Weibo server, or a failed request.
 */
package com.weibo.sdk.android;

public class WeiboException extends Exception {
	public WeiboException(String message) {
		super(message);
	}
}
