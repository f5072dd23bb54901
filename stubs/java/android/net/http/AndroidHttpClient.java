/*
 * Stand-in for android.net.http.AndroidHttpClient (gone from API 35): an Apache httpclient 4.5
 * DefaultHttpClient with the given user agent; close() shuts its connections down.
 */
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient extends DefaultHttpClient {
	public static AndroidHttpClient newInstance(String userAgent) {
		AndroidHttpClient client = new AndroidHttpClient();
		HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
		return client;
	}

	public void close() {
		getConnectionManager().shutdown();
	}
}
