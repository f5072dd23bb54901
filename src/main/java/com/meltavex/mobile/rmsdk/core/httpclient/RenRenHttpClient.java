/*
 * Wraps one shared Apache HttpClient, created once per process by getInstance, to fetch a URL by
 * GET or POST and return the body as bytes or as a String. getResource drives the flow.
 * createRequest checks the arguments, builds the request, and sets or clears the proxy on the
 * shared client params from HttpProxy. Then executeForBytes or executeForString closes expired
 * pooled connections and runs the request through the matching response handler. A failure at any
 * of these steps ends as a null result, not an exception; the one exception is an unsupported
 * result type. isNetworkAvailable is a separate check that uses the stored Context.
 */
package com.meltavex.mobile.rmsdk.core.httpclient;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.meltavex.mobile.rmsdk.core.exception.RRException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class RenRenHttpClient {

	public static final String HTTP_REQUEST_METHOD_GET = "GET";
	public static final String HTTP_REQUEST_METHOD_POST = "POST";

	/**
	 * Used for the proxy lookup and the connectivity check; it is the Context passed on the first
	 * getInstance call.
	 */
	private Context context;
	private HttpClient httpClient;

	private static RenRenHttpClient instance;

	private RenRenHttpClient(Context context) {
		this.context = context;
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, 45 * 1000);
		HttpConnectionParams.setSoTimeout(params, 100 * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		HttpConnectionParams.setTcpNoDelay(params, true);
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setUseExpectContinue(params, false);
		// Redirects are not followed, so a 3xx response reaches the response handlers as it is.
		HttpClientParams.setRedirecting(params, false);
		// The pool holds up to 50 connections in total and 20 per route; a request waits at most
		// 30 s for a free one.
		ConnManagerParams.setMaxTotalConnections(params, 50);
		ConnManagerParams.setTimeout(params, 30 * 1000L);
		ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(20));
		ThreadSafeClientConnManager conMgr = new ThreadSafeClientConnManager(params, schemeRegistry);
		// The retry handler set next retries a failed request up to 2 times, even if it was
		// already sent.
		httpClient = new DefaultHttpClient(conMgr, params);
		((DefaultHttpClient) httpClient).setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(2, true));
	}

	/**
	 * 创建Http访问请求
	 */
	private HttpRequestBase createRequest(String url, String method, HttpEntity httpEntity) {

		HttpRequestBase httpRequestBase = null;
		try {
			if (TextUtils.isEmpty(url)) {
				throw new IllegalArgumentException("Request url MUST NOT be null");
			}
			if (TextUtils.isEmpty(method)) {
				throw new IllegalArgumentException("Request method MUST NOT be null");
			}
			// Method names are matched case-insensitively, so "get" or "Post" are accepted.
			if (!method.equalsIgnoreCase(HTTP_REQUEST_METHOD_GET) && !method.equalsIgnoreCase(HTTP_REQUEST_METHOD_POST))
				throw new IllegalArgumentException("Only support GET and POST");

			if (method.equalsIgnoreCase(HTTP_REQUEST_METHOD_GET)) {
				httpRequestBase = new HttpGet(url);
			} else {
				httpRequestBase = new HttpPost(url);
				if (httpEntity != null) {
					((HttpPost) httpRequestBase).setEntity(httpEntity);
				}
			}
			HttpHost proxy;
			// The proxy is stored on the shared client params, not on the request, so it applies
			// to every request until the next createRequest call sets or removes it.
			if ((proxy = HttpProxy.getProxyHttpHost(context)) != null) {
				httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			} else {
				httpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			httpRequestBase = null;
		}
		return httpRequestBase;
	}

	private byte[] executeForBytes(HttpRequestBase httpRequestBase) throws RRException {
		byte[] result = null;
		try {
			closeExpiredConnections();
			result = httpClient.execute(httpRequestBase, new ByteArrayResponseHandler(this));
		} catch (Exception ex) {
			// abort the request if exception happened
			httpRequestBase.abort();
			// The request is aborted first so its pooled connection is released, then the failure
			// is rethrown as RRException with code -3 and the cause text.
			throw new RRException(-3, "网络连接错误", ex.toString());
		}
		return result;
	}

	private String executeForString(HttpRequestBase httpRequestBase) throws RRException {
		String result = null;
		try {
			closeExpiredConnections();
			result = httpClient.execute(httpRequestBase, new StringResponseHandler(this));
		} catch (Exception ex) {
			// abort the request if exception happened
			httpRequestBase.abort();
			throw new RRException(-3, "网络连接错误", ex.toString());
		}
		return result;
	}

	private void closeExpiredConnections() {
		httpClient.getConnectionManager().closeExpiredConnections();
	}

	/**
	 * Creates the instance on the first call only; later calls ignore their Context argument.
	 */
	public static RenRenHttpClient getInstance(Context context) {
		if (instance == null) {
			instance = new RenRenHttpClient(context);
		}
		return instance;
	}

	@SuppressWarnings("unchecked")
	public <T> T getResource(Class<T> clazz, String url, String method, HttpEntity httpEntity) {
		T result = null;
		HttpRequestBase httpRequestBase = null;
		if ((httpRequestBase = createRequest(url, method, httpEntity)) != null) {
			// The result type is chosen by exact Class identity, byte[].class or String.class. Any
			// other type throws RuntimeException, but only after a request was built.
			if (byte[].class == clazz) {
				try {
					result = (T) executeForBytes(httpRequestBase);
				} catch (RRException e) {
					// The RRException is printed and swallowed, leaving result null for the
					// caller.
					e.printStackTrace();
				}
			} else if (String.class == clazz) {
				try {
					result = (T) executeForString(httpRequestBase);
				} catch (RRException e) {
					e.printStackTrace();
				}
			} else {
				throw new RuntimeException("Unknown resoureType :" + clazz);
			}
		}
		return result;
	}

	public boolean isNetworkAvailable() {
		boolean result = false;
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo[] info = connectivity.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						// Returns true as soon as any network reports CONNECTED; a null Context or
						// ConnectivityManager gives false.
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			}
		}
		return result;
	}

}
