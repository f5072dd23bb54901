/*
 * The application's credentials from RMConnectCenter.setClientInfo and the SDK's start time.
 */
package com.meltavex.mobile.rmsdk.core.base;

public class AppInfo {

	private String apiKey;
	private String appId;
	private String appSecret;
	private long sdkStartTime;

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	public long getSDKStartTime() {
		return sdkStartTime;
	}

	public void setSDKStartTime(long sdkStartTime) {
		this.sdkStartTime = sdkStartTime;
	}
}
