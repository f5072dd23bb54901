/*
 * Stand-in for android.net.http.AndroidHttpClient (gone from API 35): an Apache httpclient 4.5
 * DefaultHttpClient with the given user agent and the http and https schemes on a thread-safe
 * connection manager; close() shuts its connections down.
 */
package android.net.http;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient extends DefaultHttpClient {
	private AndroidHttpClient(HttpParams params, SchemeRegistry schemes) {
		super(new ThreadSafeClientConnManager(params, schemes), params);
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setUserAgent(params, userAgent);
		SchemeRegistry schemes = new SchemeRegistry();
		schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		return new AndroidHttpClient(params, schemes);
	}

	public void close() {
		getConnectionManager().shutdown();
	}
}
