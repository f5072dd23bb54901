/*
 * Single sign-on reaches the account manager class only through reflection, so when that class or
 * one of its methods is absent the calls fail inside try blocks and return null or false. login
 * builds a manager from the app id, scope and client info, stores it in accountManager, and passes
 * it a dynamic proxy backed by LoginCallbackHandler; that handler later reads the token, scope and
 * expiry back from the stored manager and calls completeLogin. A second path reaches completeLogin
 * through onActivityResult, using the request code that login recorded. completeLogin stores a
 * UserInfo, sends an action log and starts a VerifyThread, which reports to loginListener on the
 * main thread.
 */
package com.meltavex.mobile.rmsdk.oauth.auth.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.base.UserInfo;
import com.meltavex.mobile.rmsdk.core.utils.EnvironmentUtil;
import com.meltavex.mobile.rmsdk.oauth.auth.LogoutBroadCastDispactcher;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * single sign on
 * 
 * 
 */
public class SSO {
	/** the key of the page id when receiving data from renren.apk */
	protected static final String INTENT_RESPONSE_KEY_PAGEID = "page_id";
	/** renren.apk's class name of sso entrance */
	protected static final String SSO_CLASS_NAME = "com.meltavex.mobile.android.sso.SSO_WelcomeScreen";
	/** packageName of renren.apk */
	protected static final String SSO_PACKAGE_NAME = "com.meltavex.mobile.android";
	
	/** request code of sso login */
	private int requestCode;
	/** request param keys */
	protected static final String INTENT_REQUEST_KEY_APPID = "appid";
	protected static final String INTENT_REQUEST_KEY_SECRETKEY = "secretkey";
	public static final String INTENT_REQUEST_KEY_APIKEY = "apikey";
	public static final String INTENT_REQUEST_KEY_SCOPES = "scopes";
	public static final String INTENT_REQUEST_KEY_READ_ONLY = "read_only";
	public static final String INTENT_REQUEST_KEY_SWITCH_USER = "switch_user";
	/**
	 * These two keys are also read back from the result Intent in onActivityResult, not only sent
	 * in requests.
	 */
	public static final String INTENT_REQUEST_KEY_ACCESS_TOKEN = "access_token";
	public static final String INTENT_REQUEST_KEY_EXPIRED_IN = "expired_in";

	/** client secret key */
	private String clientSecretKey;
	/** context */
	Context context;
	/** login listener */
	RMConnectCenter.LoginListener loginListener;
	/**
	 * the object of RenrenAccountManager whose type is declared as Object for
	 * only invoke some methods through java reflection
	 */
	Object accountManager;
	
	/**
	 * Only the two-argument constructor sets this; the one-argument constructor leaves it null.
	 */
	private LoginLogic loginLogic;
	
	public SSO(Context context, LoginLogic loginLogic){
		this.context = context;
		this.loginLogic = loginLogic;
	}
	
	public SSO(Context context){
		this.context = context;
	}

	/** look up local accounts through RenrenAccountManager */
	public static String[] getAccounts(Context context) {
		// Each call builds a fresh manager from RMConnectCenter's API key and scopes and asks it
		// for getSSOAccounts. Null comes back when any reflective step throws or the result is not
		// a String[].
		try {
			Class renrenAccountManager = Class
					.forName("com.meltavex.renren_account_management.RenrenAccountManager");
			Constructor constructor = renrenAccountManager.getConstructor(
					Activity.class, String.class, String.class, String.class);
			RMConnectCenter connectCenter = RMConnectCenter
					.getInstance(context);
			Object accountManager = constructor
					.newInstance(
							context,
							connectCenter.getApiKey(),
							connectCenter
									.getRequestAccessScopes(),
							EnvironmentUtil.getInstance(context)
									.getClientInfo());
			Method method = renrenAccountManager
					.getMethod("getSSOAccounts");
			Object result = method.invoke(accountManager);
			if (result != null && result instanceof String[])
				return (String[]) result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** whether the Renren account manager is available */
	public static boolean isEnabled(Context context) {
		// The manager is built the same way as in getAccounts, but hasAccountManager is called
		// instead. Any exception or non-Boolean result gives false, so a missing library reads as
		// disabled.
		try {
			Class renrenAccountManager = Class
					.forName("com.meltavex.renren_account_management.RenrenAccountManager");
			Constructor constructor = renrenAccountManager.getConstructor(
					Activity.class, String.class, String.class, String.class);
			RMConnectCenter connectCenter = RMConnectCenter
					.getInstance(context);
			Object accountManager = constructor
					.newInstance(
							context,
							connectCenter.getApiKey(),
							connectCenter
									.getRequestAccessScopes(),
							EnvironmentUtil.getInstance(context)
									.getClientInfo());
			Method method = renrenAccountManager
					.getMethod("hasAccountManager");
			Object result = method.invoke(accountManager);
			if (result instanceof Boolean) {
				return (Boolean) result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/** complete login */
	final void completeLogin(String accessToken, String scope,
			boolean accountManagerLogin, boolean fromHd, long expiredIn) {
		String s = "accessToken:" + accessToken + ", scope:" + scope;
		
		UserInfo userInfo = new UserInfo();
		userInfo.setAccessToken(accessToken);
		userInfo.setScope(scope);
		userInfo.setExpiredIn(expiredIn);
		RMConnectCenter connectCenter = RMConnectCenter
				.getInstance(context);
		// The start time is set before the new user info is stored and before verification starts.
		connectCenter.getAppInfo().setSDKStartTime(System.currentTimeMillis());
		connectCenter.setUserInfo(userInfo);
		// The JSON key is one of two codes chosen by accountManagerLogin. For example, the proxy
		// path (true) gives {"18501":1}, and the onActivityResult path (false) gives {"18502":1}.
		String actionDetail = "{\"" + (accountManagerLogin?"18501":"18502") + "\":1}";
		
		ActionLogRequest request = new ActionLogRequest(actionDetail, "9600201", "Android", "0.0.5");
		// The log request has no listener, so its outcome is ignored. Verification then runs off
		// the calling thread in VerifyThread.
		RMConnectCenter.getInstance(context).request(request,
				null);

		(new VerifyThread(this, connectCenter, accountManagerLogin, fromHd)).start();
	}

	public int getRequestCode() {
		return requestCode;
	}

	/**
	 * login
	 * 
	 * @param requestCode
	 * @param appID
	 * @param secretKey
	 * @param scope
	 * @param account the account picked in the chooser, or null for the first one
	 * @return
	 */
	public boolean login(int requestCode, String appID, String secretKey,
			String scope, String account) {
		// The request code is stored before any check, so onActivityResult can still match it even
		// if this method returns false.
		this.requestCode = requestCode;
		// The manager's constructor takes an Activity, so any other context returns false without
		// trying.
		if (context instanceof Activity) {

			try {
				// All classes and methods are resolved before anything is built. A missing one
				// throws here and the method falls through to false.
				Class renrenAccountManager = Class.forName("com.meltavex.renren_account_management.RenrenAccountManager");
				Class myLoginCallback = Class
						.forName("com.meltavex.renren_account_management.RenrenAccountManager$LoginCallback");
				Class loginError = Class.forName("com.meltavex.renren_account_management.RenrenAccountManager$LoginError");
				Constructor constructor = renrenAccountManager.getConstructor(
						Activity.class, String.class, String.class,
						String.class);
				Method method = renrenAccountManager.getMethod("login", myLoginCallback);
				Method getAccessToken = renrenAccountManager.getMethod("getAccessToken");
				Method getScope = renrenAccountManager.getMethod("getScope");
				Method getExpires = renrenAccountManager.getMethod("getExpires");
				Method setAccountName = renrenAccountManager.getMethod("setAccountName", String.class);
				
				Method loginSuccess = myLoginCallback.getMethod("loginSuccess",
						boolean.class);
				Method loginFail = myLoginCallback.getMethod("loginFail",
						loginError);
				String clientInfo = EnvironmentUtil.getInstance(context)
						.getClientInfo();
				// This overwrites the field that LoginCallbackHandler and logout read, so a later
				// login replaces the manager that an earlier callback would query.
				accountManager = constructor.newInstance(context,
						appID, scope, clientInfo);
				setAccountName.invoke(accountManager, account);
				LoginCallbackHandler handler = new LoginCallbackHandler(this, loginSuccess,
						getAccessToken, getScope, getExpires, loginFail);
				// The proxy implements the manager's LoginCallback interface, and every call on it
				// goes to the handler's invoke.
				Object callback = Proxy.newProxyInstance(
						context.getClassLoader(), 
						new Class[] { myLoginCallback },
						handler);
				// The method returns true only when the manager returns Boolean.TRUE. The outcome
				// of the login itself arrives later through the proxy.
				Object result = method.invoke(accountManager, callback);
				if (result instanceof Boolean) {
					String s = "[SSO] : invoke result" + result;
					if ((Boolean) result)
						return true;
				}
			} catch (ClassNotFoundException e) {
				Log.e("SSO", e.getMessage());

				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	/** log out */
	public void logout() {
		try {
			// The manager's logout runs only if login built one. If that reflective call throws,
			// the SSO login flags are still cleared in finally.
			if (accountManager != null) {
				Method logout = accountManager.getClass().getMethod("logout");
				logout.invoke(accountManager);
			}

		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch(Exception e){
		} finally {
			LogoutBroadCastDispactcher.logout(context);
		}
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean result = false;
		String s = "[[SSO]] =====request code = " + requestCode
				+ " result code = " + resultCode + " data = " + data;
		// Results for other request codes are ignored and return false.
		if (requestCode == this.requestCode) {
			switch (resultCode) {

			// A cancel notifies the listener but still returns false.
			case Activity.RESULT_CANCELED:
				if (loginListener != null) {
					loginListener.onLoginCanceled();
				}
				break;

			/**
			 * user authorized,complete login process
			 * get accessToken,expiresTime,scope
			 */
			case Activity.RESULT_OK:
				// RESULT_OK with null data does nothing and returns false. A missing expiry extra
				// becomes 0. Passing accountManagerLogin false makes VerifyThread skip
				// setLoginFromHD.
				if (data != null) {
					completeLogin(
							data.getStringExtra(INTENT_REQUEST_KEY_ACCESS_TOKEN),
							data.getStringExtra(INTENT_REQUEST_KEY_SCOPES),
							false,
							false,
							data.getLongExtra(INTENT_REQUEST_KEY_EXPIRED_IN,
									0L));
					result = true;
				}
				break;
			}
		}
		return result;
	}
	


	/**
	 * This expects a non-null bundle. It uses the same keys as onSaveInstanceState, and a missing
	 * requestCode key reads as 0, which then decides what onActivityResult accepts.
	 */
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		clientSecretKey = savedInstanceState.getString("clientSecretKey");
		requestCode = savedInstanceState.getInt("requestCode");
	}



	public void onSaveInstanceState(Bundle outState) {
		outState.putString("clientSecretKey",clientSecretKey);
		outState.putInt("requestCode", requestCode);
	}

	/**
	 * The listener is read when each callback fires, so it must be set before login results
	 * arrive.
	 */
	public void setLoginListener(RMConnectCenter.LoginListener loginListener) {
		this.loginListener = loginListener;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

}
