/*
 * Entry point for login: a lazily created singleton that routes the caller's Activity to the SSO
 * account chooser, to SSO login through LoginLogic, or to browser OAuth. login(Activity, true)
 * opens ChooseAccountActivity when SSO is enabled and has accounts. The chooser's result returns
 * to onActivityResult, which restarts login with the chosen account or with none. startOAuthLogin
 * tries LoginLogic.loginByOAuth when checkLocal holds, and falls back to loginByLocalOAuth.
 * Lifecycle state is forwarded to LoginLogic.
 */
package com.meltavex.mobile.rmsdk.oauth.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.RMConnectCenter.AuthVerifyListener;
import com.meltavex.mobile.rmsdk.core.RMConnectCenter.LoginListener;
import com.meltavex.mobile.rmsdk.oauth.auth.internal.LoginLogic;
import com.meltavex.mobile.rmsdk.oauth.auth.internal.SSO;

public class RenRenOAuth {
	
	public static final String ACTION_USE_ANOTHER_ACCOUNT = "ACTION_CHOOSE_ACCOUNT_USE_ANOTHER";
	public static final String ACTION_USE_SSO = "ACTION_CHOOSE_ACCOUNT_USE_SSO";
	
	public static final String INTENT_DATA_ACCOUNT_NAME = "account";
	/**
	 * Shared with ChooseAccountActivity's listeners, which report to the connect center under it,
	 * and with onActivityResult, which uses it to tell chooser results from the rest.
	 */
	public static final int CHOOSE_ACCOUNT_REQUEST_CODE = 0x7FFE;
	
	/**
	 * Built on the first getInstance call with that call's context; contexts passed later are
	 * ignored.
	 */
	private static RenRenOAuth instance;
	
	private AuthVerifyListener authVerifyListener;
	private LoginListener loginListener;
	private LoginLogic loginLogic;
	
	/**
	 * Set by the login entry points and reused by onActivityResult, so a chooser result restarts
	 * login on the same activity.
	 */
	private Activity activity;
	
	private Context context;
	private RMConnectCenter connectCenter;
	
	private RenRenOAuth(Context context){
		this.context = context;
		this.connectCenter = RMConnectCenter.getInstance(context);
		this.loginLogic = new LoginLogic();
		this.loginLogic.setContext(context);
	}
	
	/**
	 * @param activity 当前Activity
	 * @param checkLocal true则先尝试loginByOAuth，失败再使用本地OAuth登录
	 * @param account SSO登录时指定的帐号，为null时使用第一个帐号
	 */
	private void startOAuthLogin(Activity activity, boolean checkLocal, String account) {
		this.activity = activity;
		
		loginLogic.init(activity);
		
		String apiKey = connectCenter.getApiKey();
		String scopes = connectCenter.getRequestAccessScopes();
		TextUtils.isEmpty(scopes);
		String secret = connectCenter.getSecret();
		
		// Short-circuit: loginByOAuth runs only when checkLocal is true, and local OAuth login
		// runs when that step is skipped or returns false; both receive login type 1.
		if (!checkLocal || !loginLogic.loginByOAuth(1, apiKey, secret, scopes, account)) {
			login(1, apiKey, scopes, connectCenter.getSwitchUser());
		}
	}
	
	public static RenRenOAuth getInstance(Context context){
		// The first caller's context is kept in the static instance from then on.
		if(instance == null){
			instance = new RenRenOAuth(context);
		}
		return instance;
	}
	
	/**
	 * 获取授权验证通知的Listener
	 */
	public AuthVerifyListener getAuthVerifyListener() {
		return authVerifyListener;
	}	

	public Object getLoginImpl(Context context){
		return this.loginLogic;
	}
	
	/**
	 * 获取全局loginListener
	 */
	public LoginListener getLoginListener(){
		return this.loginListener;
	}
	
	/**
	 * 是否已经登录
	 */
	public boolean hasLogin(){
		return false;
	}
	
	public void login(int loginType, String apiKey, String scope, boolean switchUser){
		if (loginLogic != null && loginLogic instanceof LoginLogic) {
			loginLogic.loginByLocalOAuth(loginType, apiKey, scope, switchUser);
		}
		
	}

	/**
	 * 不检查SSO账户直接登录
	 *
	 * @param activity
	 */
	public void login(Activity activity) {
		login(activity, false);
	}

	/**
	 * @param activity
	 * @param account 指定帐号，为null时直接使用本地OAuth登录
	 */
	public void login(Activity activity, String account) {
		// A non-null account turns on the SSO attempt with that account; null goes straight to
		// local OAuth, as in the use-another-account case.
		startOAuthLogin(activity, account != null, account);
	}
	
	/**
	 * @param activity
	 * @param checkLocal true则先检查SSO账户，有账户时打开账户选择界面
	 */
	public void login(Activity activity, boolean checkLocal) {
		this.activity = activity;
		// With checkLocal false, SSO disabled, or no accounts, control falls through to
		// startOAuthLogin with checkLocal true and no account.
		if (checkLocal && SSO.isEnabled(activity)) {
			String[] accounts = SSO.getAccounts(activity);
			if (accounts != null && accounts.length > 0) {
				// LoginLogic is initialized with the activity before the chooser opens; the chosen
				// account then comes back through onActivityResult.
				loginLogic.init(activity);
				activity.startActivityForResult(new Intent(activity, ChooseAccountActivity.class), CHOOSE_ACCOUNT_REQUEST_CODE);
				return;
			}
		}
		
		startOAuthLogin(activity, true, null);
	}
	
	/**
	 * 通过OAuth获取授权，不使用SSO
	 *
	 * @param activity
	 */
	public void loginWithOAuth(Activity activity) {
		startOAuthLogin(activity, false, null);
	}
	
	/**
	 * 打开注册页面
	 */
	public void registe() {
		Intent i = new Intent(context, OAuthActivity.class);
		// NEW_TASK lets the stored context start the activity even when that context is not an
		// Activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("registe", true);
		// fromoauth false makes back close the activity rather than load the authorization page.
		i.putExtra("fromoauth", false);
		this.context.startActivity(i);
	}

	/**
	 * 注销，需要重新登录
	 */
	public void logout(){
		loginLogic.logout();
	}
	
	public boolean onActivityResult(int requestCode, int resultCode, Intent data){
		// Chooser results are handled here and return true; every other request code is handed to
		// LoginLogic.
		if (requestCode == CHOOSE_ACCOUNT_REQUEST_CODE) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				if (data != null) {
					String action = data.getAction();
					if (action != null) {
						if (action.equals(ACTION_USE_ANOTHER_ACCOUNT)) {
							// The cast selects the String overload, which with null runs only
							// local OAuth.
							login(activity, (String) null);
						} else if (action.equals(ACTION_USE_SSO)) {
							String account = data.getStringExtra(INTENT_DATA_ACCOUNT_NAME);
							login(activity, account);
						}
					}
				}
				break;
			// A cancel notifies the login listener if one is set; any other result code does
			// nothing.
			case Activity.RESULT_CANCELED:
				if (loginListener != null) {
					loginListener.onLoginCanceled();
				}
				break;
			}
			return true;
		}
		
		return loginLogic.onActivityResult(requestCode, resultCode, data);
	}
	
	public void onRestoreInstanceState(Bundle state){
		loginLogic.onRestoreInstanceState(state);
	}
	
	public void onSaveInstanceState(Bundle outState){
		loginLogic.onSaveInstanceState(outState);
	}

	/**
	 * 设置授权验证通知的Listener
	 * @param authVerifyListener
	 */
	public void setAuthVerifyListener(
			AuthVerifyListener authVerifyListener) {
		this.authVerifyListener = authVerifyListener;
	}
	
	/**
	 * 设置登录Listener
	 * @param loginListener
	 */
	public void setLoginListener(LoginListener loginListener){
		this.loginListener = loginListener;
	}
	
	/**
	 * 验证授权是否有效
	 */
	public boolean verify() {
		return loginLogic.verify();
	}

}
