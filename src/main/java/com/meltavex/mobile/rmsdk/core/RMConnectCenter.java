package com.meltavex.mobile.rmsdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.mobile.rmsdk.core.async.ResponseListener;
import com.meltavex.mobile.rmsdk.core.base.AppInfo;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;
import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.base.UserInfo;
import com.meltavex.mobile.rmsdk.core.errorhandler.ErrorHandler;
import com.meltavex.mobile.rmsdk.core.httpclient.RenRenHttpClient;
import com.meltavex.mobile.rmsdk.core.utils.StatUtil;
import com.meltavex.mobile.rmsdk.oauth.auth.RenRenOAuth;
import com.meltavex.mobile.rmsdk.oauth.beanrequest.BeanRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;

public class RMConnectCenter {
	private Context context;
	
	/**application information, accessory to developers **/
	private AppInfo appInfo;
	
	/*** user information obtained from login process **/
	private UserInfo userInfo;
	
	/** OAuth 2.0 **/
	private String requestAccessScopes;
	private RenRenOAuth renRenOAuth;
	private boolean switchUser;
	
	private SessionPrefs sessionPrefs;
	private RenRenHttpClient httpClient;
	private ErrorHandler errorHandler;
	private BeanRequest beanRequest;
	private static RMConnectCenter instance;
	private ExecutorService executorService;

	public interface OnAccessTokenExpiredListener {
		void onAccessTokenExpired();
	}

	public interface LoginListener {
		void onLoginSuccess();

		void onLoginCanceled();
	}

	public interface AuthVerifyListener {
		void onAuthVerifySuccess();

		void onAuthVerifyFailed();
	}
	
	public void setOnAccessTokenExpiredListener(
			OnAccessTokenExpiredListener onAccessTokenExpiredListener) {
		this.onAccessTokenExpiredListener = onAccessTokenExpiredListener;
	}

	public OnAccessTokenExpiredListener getOnAccessTokenExpiredListener() {
		return onAccessTokenExpiredListener;
	}

	private OnAccessTokenExpiredListener onAccessTokenExpiredListener;
	
	private RMConnectCenter(Context context) {
		this.context = context;
	}

	private SessionPrefs getPrefs() {
		if (sessionPrefs == null) {
			sessionPrefs = SessionPrefs.getInstance(context);
		}
		return sessionPrefs;
	}

	/**
	 * Get the singleton object of this class
	 * 
	 * @param context The current application context 
	 * @return The singleton object of this class
	 */
	public static synchronized RMConnectCenter getInstance(Context context) {
		if (instance == null) {
			instance = new RMConnectCenter(context);
			instance.renRenOAuth = RenRenOAuth.getInstance(context);
			instance.beanRequest = BeanRequest.getInstance(context);
			instance.httpClient = RenRenHttpClient.getInstance(context);
			instance.errorHandler = new ErrorHandler(context);
			
			instance.requestAccessScopes = PrivilegeUtil.getAllPrivilegeScopes();
			
			SessionPrefs.getInstance(context);
			
			SessionPrefs.setLoginType("OAuth");
				
			SessionPrefs.getInstance(context).checkLoginType();
		}
		return instance;
	}

	/**
	 * Retrieve the application apiKey
	 * 
	 * @return the application apiKey
	 */
	public String getApiKey() {
		if(appInfo!=null){
			return appInfo.getApiKey();
		}
		return null;
	}

	/**
	 * Retrieve the application appId
	 * 
	 * @return the application appId
	 */
	public String getAppId() {
		if(appInfo!=null){
			return appInfo.getAppId();
		}
		return null;
	}
	/**
	 * Retrieve the AppId, ApiKey and Secret as AppInfo object
	 * @return AppInfo
	 */
	public AppInfo getAppInfo(){
		return appInfo;
	}
	
	
	public String getErrorStringByCode(long code){
		if(errorHandler != null){
			return errorHandler.getErrorStringByCode(code);
		}
		return null;
	}

	/**
	 * Returns the login listener
	 * 
	 * @return the application login listener
	 */
	public LoginListener getLoginListener() {
		if (renRenOAuth != null) {
			return renRenOAuth.getLoginListener();
		}
		return null;
	}

	/**
	 * Get the scope of the requested authorization information, this information 
	 * will be prompted during login process.
	 * 
	 * @return The scope for authorization request
	 */
	public String getRequestAccessScopes() {
		return requestAccessScopes;
	}

	/**
	 * Access restful remote resource (http get).
	 * 
	 * @param <T>	The generic type input parameter to the method.
	 * @param resultClass	The class identifier of generic type <T> 
	 * @param api	Remote resource api 
	 * @param method The HTTP method of the request, GET or POST
	 * @param entity	In the case of POST requests, entity can carry file contents for uploading
	 * @return The object of class defined by parameter resultClass
	 */
	public  <T> T getResource(Class<T> resultClass, String api, String method, HttpEntity entity) {
		if (httpClient != null) {
			return httpClient.getResource(resultClass, api, method, entity);
		}
		return null;
	}

	/**
	 * Get the timestamp when the SDK initiated.
	 * 
	 * @return  The time when the SDK initiated
	 */
	public long getSDKStartTime() {
		if(appInfo != null)
		{
			return appInfo.getSDKStartTime();
		}
		return -1;
	}

	/**
	 * Get the version of the SDK
	 * 
	 * @return  Version information
	 */
	public String getSDKVersion() {
		return "4.0.1";
	}

	/**
	 * The application secret is used to sign the request
	 * 
	 * @return The secret is used to do http request sign
	 */
	public String getSecret() {
		if(appInfo != null){
			return appInfo.getAppSecret();
		}
		return null;
	}

	public boolean getSwitchUser() {
		return switchUser;
	}

	/**
	 * Get user id in the User Information 
	 * 
	 * @return The id of the user
	 */
	public long getUserId() {
		if (renRenOAuth != null) {
			UserInfo userInfo = getUserInfo();
			if (userInfo != null) {
				return userInfo.getUserId();
			}
		}
		return -1;
	}

	/**
	 * Get user information.
	 * 
	 * @return the clients logged in user information if exist, otherwise null
	 */
	public UserInfo getUserInfo() {
		SessionPrefs sp;
		if (userInfo != null) {
			return userInfo;
		}
		
		sp = getPrefs();
		
		String renRenAuthInfo = sp.getSession();
		
		if(sp.getSession() != null || sp.getAccessToken() != null)
		{
			userInfo = new UserInfo();
			userInfo.setSessionKey(renRenAuthInfo);
			userInfo.setUserId(Long.parseLong(sp.getUid() == null ? "-1" : sp
					.getUid()));
			userInfo.setUserName(sp.getRealName());
			userInfo.setUserSecret(sp.getSecretKey());
			userInfo.setTicket(sp.getTicket());
			userInfo.setAccessToken(sp.getAccessToken());
			userInfo.setScope(sp.getScope());
			userInfo.setHeadUrl(sp.getHeadUrl());
		}
		
		return userInfo;
	}

	/**
	 * Get the user real name in user information 
	 * 
	 * @return the name of the user
	 */
	public String getUsername() {
		String ret = null;
		if(renRenOAuth != null){
			UserInfo userInfo = getUserInfo();
			if(userInfo != null){
				ret = userInfo.getUserName();
			}
		}
		return ret;
	}
	
	/**
	 * Whether the user logged in
	 * 
	 * @return whether the user logged in
	 */
	public boolean hasLogin() {
		return getPrefs().hasLoggedIn();
	}

	/**
	 * Initialize the parameters from other Activities when the application is launched  
	 * 
	 * @param activity The other Activity from which this application is launched 
	 */
	public void initFromLauncher(Activity activity)
	{
		if(activity != null)
		{
				Intent intent = activity.getIntent();
				if(intent != null)
				{
					String token = intent.getStringExtra(
							"access_token");
					String scope = intent.getStringExtra(
							"scope");
					
					if(token != null && !TextUtils.isEmpty(token))
					{
						new AccessTokenLoginThread(this, token, scope).start();
					}
				}
		}
	}
	
	/**
	 * Initialize the scope of authorized information for the OAuth 2.0. 
	 * @param scope 	Specified the permission for the authorization.
	 */
	public void initOAuthRequest(String scope, boolean invalidateToken,boolean switchUser) {
		if(scope == null)
		{
			this.requestAccessScopes = PrivilegeUtil.getAllPrivilegeScopes();
		}
		else
		{
			this.requestAccessScopes = scope;
		}
		this.switchUser = switchUser;
	}

	/**
	 *  Check the network connection is available
	 *  @return  whether the network connection is available
	 */
	public boolean isNetworkAvailable(){
		if(httpClient != null){
			return httpClient.isNetworkAvailable();
		}
		return false;
	}


	/**
	 * Start a new user login
	 * 
	 * @param activity The activity that launches the login process
	 */
	public void login(Activity activity) {
		if (renRenOAuth != null) {
			renRenOAuth.login(activity);
		}
	}
	
	public void login(Activity activity, boolean invalidateToken) {
		if(renRenOAuth != null){
			renRenOAuth.login(activity,invalidateToken);
		}
	}
	
	/**
	 * Login to Renren using OAuth 2.0
	 * @param activity The activity that launches the login process
	 */
	public void loginWithOAuth(Activity activity){
		if(renRenOAuth != null)
		{
			renRenOAuth.loginWithOAuth(activity);
		}
	}
	

	/**
	 * Logout the current user
	 */
	public void logout() {
		userInfo = null;
		SessionPrefs sp = getPrefs();
		sp.getUid();
		sp.clearSession();
		if (renRenOAuth != null) {
			renRenOAuth.logout();
		}
	}

	/**
	 * Pass onActivityResult messages to SSO
	 * @param requestCode   see the source code of android.app.Activity.onActivityResult
	 * @param resultCode  see the source code of android.app.Activity.onActivityResult
	 * @param data  see the source code of android.app.Activity.onActivityResult
	 * @return whether the message is passed to SSO
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (renRenOAuth != null) {
			return renRenOAuth.onActivityResult(requestCode, resultCode, data);
		}
		return false;
	}

	/**
	 * Retrieve the activity status before pause
	 * @param savedInstanceState  see the source code of android.app.Activity.onRestoreInstanceState
	 */
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			appInfo = new AppInfo();
			appInfo.setApiKey(savedInstanceState.getString("apiKey"));
			appInfo.setAppId(savedInstanceState.getString("appId"));
			appInfo.setAppSecret(savedInstanceState.getString("appSecret"));
			appInfo.setSDKStartTime(savedInstanceState.getLong("sdkTime"));
		}
		if (renRenOAuth != null) {
			renRenOAuth.onRestoreInstanceState(savedInstanceState);
		}
	}

	public void onResume() {
	}

	/**
	 * Save the activity status before the ui thread enters into pause mode
	 * @param outState  see the source code of android.app.Activity.onSaveInstanceState
	 */
	public void onSaveInstanceState(Bundle outState) {
		if (appInfo != null) {
			outState.putString("apiKey", appInfo.getApiKey());
			outState.putString("appId", appInfo.getAppId());
			outState.putString("appSecret", appInfo.getAppSecret());
			outState.putLong("sdkTime", appInfo.getSDKStartTime());
		}
		if (renRenOAuth != null) {
			renRenOAuth.onSaveInstanceState(outState);
		}
	}

	public void registe() {
		if (renRenOAuth != null) {
			renRenOAuth.registe();
		}
	}

	/**
	 * Synchronous request remote resources with the specific request wrapper 
	 * @param <T> The specific ResponseBase         
	 * @param requestBase  The specific request wrapper
	 * @return  The retrieved remote resource with the specific ResponseBase object containing the result 
	 */
	public <T> T request(RequestBase<T> requestBase) {
		if (beanRequest != null) {
			return beanRequest.request(requestBase);
		}
		return null;
	}

	/**
	 * Asynchronous request remote resources with the specific request wrapper
	 * 
	 * @param <T>  The specific ResponseBase, the result wrapper of the request remote resource
	 * @param requestBase The specific request wrapper
	 * @param listener  The callback to process the result
	 */
	public <T extends ResponseBase> void request(RequestBase<T> requestBase,
			ResponseListener<T> listener) {
		if(executorService == null)
		{
			executorService = Executors.newFixedThreadPool(2);
		}
		executorService.execute(new RequestTask(this, requestBase, listener));
	}
	
	/**
	 * 设置{@link LoginListener}
	 * @param l
	 */
	public void setLoginListener(LoginListener l){
			if(renRenOAuth != null){
				renRenOAuth.setLoginListener(l);
			}
	}

	/**
	 * set access token when starting microapp from renren client
	 * 
	 * @param access_token
	 */
	public synchronized void setAccessToken(String access_token) {
		getPrefs().setAccessToken(access_token);
		verify();
	}
	
	/**
	 * Set listener used for the authentication 
	 * @param listener The implementation of {@link AuthVerifyListener}
	 */
	public void setAuthVerifyListener(AuthVerifyListener listener){
		if(renRenOAuth != null){
			renRenOAuth.setAuthVerifyListener(listener);
		}
	}
	
	/**
	 * Set the application specific info.</br>
	 * The application specific info can be inquired from renren app developer platform</br> 
	 * @param apiKey The apiKey of your application
	 * @param secret The secret of your application
	 * @param appId The appId of your application
	 */
	public void setClientInfo(String apiKey, String secret, String appId){
		if(apiKey == null || secret == null || appId == null)
		{
			throw new IllegalArgumentException("arguments in setClientInfo can not be NULL");
		}
		appInfo = new AppInfo();
		appInfo.setApiKey(apiKey);
		appInfo.setAppSecret(secret);
		appInfo.setAppId(appId);
		
		StatUtil.loginStat(context);
	}

	/**
	 * Set information for the current login user.
	 *   
	 * @param uinfo
	 */
	public synchronized void setUserInfo(UserInfo uinfo) {
		if(uinfo == null)
		{
			throw new RuntimeException("userInfo CAN NOT be NULL");
		}
		userInfo = uinfo;
		SessionPrefs sp = getPrefs();
		sp.setSecretKey(userInfo.getUserSecret());
		sp.setTicket(userInfo.getTicket());
		sp.setUid(String.valueOf(userInfo.getUserId()));
		sp.setSession(userInfo.getSessionKey());
		sp.setRealName(userInfo.getUserName());
		sp.setAccessToken(userInfo.getAccessToken());
		sp.setScope(userInfo.getScope());
		sp.setHeadUrl(userInfo.getHeadUrl());
		
		sp.markLoggedIn();
		
		if(beanRequest != null)
		{
			beanRequest.setUserInfo(userInfo);
		}
	}
	
	/**
	 * update error code when initialization
	 */
	public void updateErrorMsgList() {
		if(errorHandler != null){
			errorHandler.updateErrorMsgList();
		}
	}

	
	public void verify() {
		if (renRenOAuth != null) {
			renRenOAuth.verify();
		}
	}

	
}
