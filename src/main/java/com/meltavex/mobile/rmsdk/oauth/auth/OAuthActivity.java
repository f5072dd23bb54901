/*
 * Hosts the browser authorization flow, or a registration view when started in register mode. In
 * authorization mode, onCreate reads the API key, scopes and switch-user flag from the Intent. It
 * then builds a JavaScript-enabled WebView with OAuthWebViewClient, sets the legacy WebView proxy
 * through reflection, and loads the authorization URL, either directly or through
 * AuthRedirectThread on a proxied mobile network. OAuthWebViewClient and the thread use the
 * package-private webView, progressDialog, registerView and failingUrl fields, so initWebView must
 * run before any page load.
 */
package com.meltavex.mobile.rmsdk.oauth.auth;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meltavex.mobile.rmsdk.core.utils.ResourcesUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.apache.http.HttpHost;

public class OAuthActivity extends Activity {
	
	private static final String TAG = OAuthActivity.class.getSimpleName();
	
	/**
	 * Shared monitor that keeps writes to the proxy field from overlapping across threads.
	 */
	private static final Object LOCK = "a";

	/**
	 * Reads a field that may be private and restores its earlier accessibility flag afterwards;
	 * obj is null for static fields.
	 */
	private static Object getFieldValue(Field field, Object obj) throws IllegalAccessException {
		boolean isAccessible = field.isAccessible();
		
		field.setAccessible(true);
		Object item = field.get(obj);
		field.setAccessible(isAccessible);
		
		return item;
	}

	// 通过反射设置旧版WebView网络层的代理
	private static boolean setWebViewProxy(HttpHost proxy, Context appContext) {
		try {
			// The class and its fields are looked up by name at run time; where any of them is
			// absent the lookup throws, and the outer catch returns false.
			Class networkClass = Class.forName("android.webkit.Network");
			Field nwField = networkClass.getDeclaredField("sNetwork");
			Object nw = getFieldValue(nwField, null);
			// If the static network singleton has not been built yet, its getInstance is invoked
			// with the context to create it, and then the field is read again.
			if (nw == null) {
				Method method = networkClass.getDeclaredMethod("getInstance", Context.class);
				method.invoke(null, appContext);
				nw = getFieldValue(nwField, null);
			}
			if (nw == null) return false;
			
			Field requestQueueField = networkClass.getDeclaredField("mRequestQueue");
			Object requestQueue = getFieldValue(requestQueueField, nw);
			if (requestQueue == null) return false;
			
			Class requestQueueclazz = Class.forName("android.net.http.RequestQueue");
			Field proxyField = requestQueueclazz.getDeclaredField("mProxyHost");
			
			// Holding the lock keeps two callers from toggling the field's accessibility around
			// each other's write.
			synchronized (LOCK) {
				boolean isAccessible = proxyField.isAccessible();
				try {
					proxyField.setAccessible(true);
					proxyField.set(requestQueue, proxy);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					proxyField.setAccessible(isAccessible);
				}
				return true;
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * Picks the proxy for the legacy WebView network layer. On an active non-Wi-Fi network with a
	 * default proxy host and a non-zero port, it installs that host; in every other case,
	 * including no active network, it passes null to clear the proxy. A null context does nothing.
	 */
	public static void enableWebViewProxy(Context context) {
		if (context != null) {
			ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectMgr != null) {
				NetworkInfo info = connectMgr.getActiveNetworkInfo();
				if (info != null && info.getType() != ConnectivityManager.TYPE_WIFI) {
					String proxyHost = Proxy.getDefaultHost();
					int proxyPort = Proxy.getDefaultPort();
					
					if (proxyHost != null && proxyPort != 0) {
						setWebViewProxy(new HttpHost(proxyHost, proxyPort), context);
						return;
					}
				}
			}
			
			setWebViewProxy(null, context);
		}
	}
	
	/**
	 * True when the Intent asked for registration; in that case no WebView is built in onCreate.
	 */
	private boolean registeMode;
	
	private String clientId;
	private String scopes;
	private boolean switchUser;
	
	ProgressDialog progressDialog;
	RegisterView registerView;
	
	WebView webView;
	private OAuthWebViewClient webClient;
	
	/**
	 * Set by OAuthWebViewClient.onReceivedError to the URL that failed to load.
	 */
	String failingUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Intent i = getIntent();
		registeMode = i.getBooleanExtra("registe", false);
		
		if (!registeMode) {
			clientId = i.getStringExtra("apikey");
			scopes = i.getStringExtra("scopes");
			switchUser = i.getBooleanExtra("switch_user", false);
			
			initWebView();
			loadAuthPage();
		} else {
			if (registerView == null) {
				registerView = new RegisterView(this);
			}
			setContentView(registerView);
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The dialog is dismissed here so it does not outlive the window it was shown over.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Pressing back on the registration view, when that view was opened from the authorization
		// page, rebuilds the WebView and reloads the authorization page instead of closing the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && getIntent().getBooleanExtra("fromoauth", false)) {
			// Clearing both flags means a second back press falls through to the default handling.
			getIntent().putExtra("fromoauth", false);
			getIntent().putExtra("registe", false);

			Intent i = getIntent();
			clientId = i.getStringExtra("apikey");
			scopes = i.getStringExtra("scopes");
			switchUser = i.getBooleanExtra("switch_user", false);
			
			initWebView();
			loadAuthPage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each call creates a new WebView and makes it the content view, so returning from
	 * registration starts from a fresh page.
	 */
	private void initWebView() {
		webView = new WebView(this);
		setContentView(webView);
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		
		webClient = new OAuthWebViewClient(this);
		webView.setWebViewClient(webClient);
		// Before 4.2 every public method of a bridge object, getClass() included, is open to the
		// page's script.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// The bridges are exposed to page script, as androidoauth and androidutil, only on 4.2
			// and later.
			webView.addJavascriptInterface(new OAuthJsInterface(this), "androidoauth");
			webView.addJavascriptInterface(new UtilJsInterface(this), "androidutil");
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}

		// The proxy is set again on every WebView build, so a network change between attempts is
		// picked up.
		enableWebViewProxy(this);
		
		// Created here but not shown; OAuthWebViewClient shows it when a page starts and dismisses
		// it when the page finishes.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(ResourcesUtils.getStringId(this, "renren_load_hud_string")));
	}

	private void loadAuthPage() {
		// Uses the same test as enableWebViewProxy: an active non-Wi-Fi network with a default
		// proxy host and a non-zero port.
		boolean useProxy = false;
		ConnectivityManager connectMgr = (ConnectivityManager) 
			getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectMgr != null) {
			NetworkInfo info = connectMgr.getActiveNetworkInfo();
			if (info != null && info.getType() != ConnectivityManager.TYPE_WIFI) {
				String proxyHost = Proxy.getDefaultHost();
				int proxyPort = Proxy.getDefaultPort();
				
				if (proxyHost != null && proxyPort != 0) {
					useProxy = true;
				}
			}
		}
		
		// With a proxy, the load is handed to AuthRedirectThread, which makes its network request
		// off the UI thread before loading the page.
		if (useProxy) {
			new AuthRedirectThread(this).start();
		} else {
			String url = "https://login.meltavex.com/mlogin/auth/auth?" + buildAuthUrl();
			webView.loadUrl(url);
		}
	}

	/**
	 * Builds only the query string; callers prepend the authorization endpoint. The redirect and
	 * cancel addresses must match the prefixes that OAuthWebViewClient intercepts. Values are
	 * appended as given, so clientId 123 and scopes read give
	 * client_id=123&redirect_uri=…&scope=read&cancel_url=….
	 */
	final String buildAuthUrl() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("client_id=").append(clientId)
			.append("&redirect_uri=http://oaks.tk/")
			.append("&scope=")
			.append(scopes);
		// switchUser adds switchUser=1 between the scope and the cancel address.
		if (switchUser) {
			sb.append("&switchUser=1");
		}
		sb.append("&cancel_url=http-renren://cancel.tk/");
		
		return sb.toString();
	}

}
