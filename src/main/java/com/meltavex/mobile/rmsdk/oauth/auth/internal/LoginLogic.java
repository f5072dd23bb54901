/*
 * The login flow behind RenRenOAuth. loginByOAuth tries single sign-on through the phone's Renren
 * account (SSO); loginByLocalOAuth opens OAuthActivity for the web login. Either path ends in
 * SSO.completeLogin, whose VerifyThread calls verify: it checks the token with user.getInfo,
 * stores the user's id, name and head photo, and tells the AuthVerifyListener on the main thread.
 */
package com.meltavex.mobile.rmsdk.oauth.auth.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.base.UserInfo;
import com.meltavex.mobile.rmsdk.core.exception.RRException;
import com.meltavex.mobile.rmsdk.oauth.auth.OAuthActivity;
import com.meltavex.mobile.rmsdk.oauth.auth.RenRenOAuth;
import com.meltavex.mobile.rmsdk.user.GetUserInfoRequest;
import com.meltavex.mobile.rmsdk.user.GetUserInfoResponse;

public class LoginLogic {

	Context context;
	RMConnectCenter.AuthVerifyListener authVerifyListener;

	private Activity activity;
	private SSO sso;

	public void setContext(Context context) {
		this.context = context;
	}

	public void init(Activity activity) {
		this.activity = activity;
		sso = new SSO(activity, this);
		sso.setLoginListener(RenRenOAuth.getInstance(context).getLoginListener());
	}

	/**
	 * @param account the phone's Renren account to sign on with, or null for the first one
	 * @return true if the single sign-on through the phone's Renren account has started
	 */
	public boolean loginByOAuth(int requestCode, String apiKey, String secret, String scopes, String account) {
		return sso.login(requestCode, apiKey, secret, scopes, account);
	}

	public void loginByLocalOAuth(int requestCode, String apiKey, String scopes, boolean switchUser) {
		Intent intent = new Intent(activity, OAuthActivity.class);
		intent.putExtra(SSO.INTENT_REQUEST_KEY_APIKEY, apiKey);
		intent.putExtra(SSO.INTENT_REQUEST_KEY_SCOPES, scopes);
		intent.putExtra(SSO.INTENT_REQUEST_KEY_SWITCH_USER, switchUser);
		sso.setRequestCode(requestCode);
		activity.startActivityForResult(intent, requestCode);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return sso != null && sso.onActivityResult(requestCode, resultCode, data);
	}

	public void logout() {
		if (sso == null) {
			sso = new SSO(context, this);
		}
		sso.logout();
	}

	public void onSaveInstanceState(Bundle outState) {
		if (sso != null) {
			sso.onSaveInstanceState(outState);
		}
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (sso != null && savedInstanceState != null) {
			sso.onRestoreInstanceState(savedInstanceState);
		}
	}

	/**
	 * Checks the stored access token with user.getInfo; runs on a worker thread.
	 */
	public boolean verify() {
		RMConnectCenter connectCenter = RMConnectCenter.getInstance(context);
		Handler handler = new Handler(context.getMainLooper());
		authVerifyListener = RenRenOAuth.getInstance(context).getAuthVerifyListener();
		boolean verified = false;
		try {
			GetUserInfoResponse response = connectCenter.request(new GetUserInfoRequest());
			UserInfo userInfo = connectCenter.getUserInfo();
			if (response != null && userInfo != null) {
				userInfo.setUserId(response.getUid());
				userInfo.setUserName(response.getName());
				userInfo.setHeadUrl(response.getHeadUrl());
				connectCenter.setUserInfo(userInfo);
				verified = true;
			}
		} catch (RRException e) {
			e.printStackTrace();
			if (e.getErrorCode() == -1 || e.getErrorCode() == -2) {
				handler.post(new NetworkErrorToastRunnable(this));
			}
		}
		if (authVerifyListener != null) {
			handler.post(verified ? new VerifySuccessRunnable(this) : new VerifyFailedRunnable(this));
		}
		return verified;
	}
}
