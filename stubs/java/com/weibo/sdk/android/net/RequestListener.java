/*
 * Stand-in for the Weibo SDK request listener: a() when the request succeeded, a(WeiboException)
 * when it failed.
 */
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

public interface RequestListener {
	void a();

	void a(WeiboException exception);
}
