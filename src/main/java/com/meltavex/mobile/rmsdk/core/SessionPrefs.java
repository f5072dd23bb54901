/*
 * Persists the logged-in user's session fields in one private SharedPreferences file and reads
 * them back for RMConnectCenter. One process-wide instance is built from the first context given
 * to getInstance. Setters ignore null and commit each key at once. markLoggedIn records the login
 * flag and a login type chosen by whether an access token is stored, and checkLoginType clears the
 * session when that stored type differs from the static loginType.
 */
package com.meltavex.mobile.rmsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

final class SessionPrefs {
	private Context context;
	/**
	 * The constructor sets this to an empty string, and clearSession builds the file name the same
	 * way, so both act on the same preferences file.
	 */
	private static String prefsSuffix;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	
	private static SessionPrefs instance;
	/**
	 * Expected login type that checkLoginType compares against the stored one; checkLoginType
	 * treats null as "org".
	 */
	private static String loginType;

	private SessionPrefs(Context context){
		this.context = context;
		
		SessionPrefs.prefsSuffix = "";
		
		String prefs_name = "renren_sdk_config_2_" + prefsSuffix;
		prefs = this.context.getSharedPreferences(prefs_name, Context.MODE_PRIVATE);
		editor = prefs.edit();
		
	}
	
	/**
	 * Only the context from the first call is kept; contexts passed to later calls are ignored.
	 */
	public static SessionPrefs getInstance(Context context){
		if(instance == null){
			instance = new SessionPrefs(context);
		}
		return instance;
	}
	
	public static void setLoginType(String type){
		loginType = type;
	}
	
	/**
	 * Returns null for a null input or when decryption fails, because AesDecryptor returns null on
	 * any error.
	 */
	private static String decryptUid(String encryptedUid){
		String uid = null;
		if(encryptedUid != null){
			try{
			byte[] key = "AES_KEY_16_BYTES".getBytes("UTF-8");
			uid = AesDecryptor.decrypt(encryptedUid,key);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return uid;
	}
	
	/**
	 * Removes every session key, including haslogin and login_type, so hasLoggedIn reads false
	 * afterwards and checkLoginType finds no stored type.
	 */
	public final void clearSession(){
		
		SharedPreferences.Editor edit=null;
		
		if (prefsSuffix == null) {
			prefsSuffix = "";
		}
		String prefs_name = "renren_sdk_config_2_" + prefsSuffix;
		
		SharedPreferences prefs = this.context.getSharedPreferences(prefs_name, Context.MODE_PRIVATE);
		edit = prefs.edit();
		
		edit.remove("session");
		edit.remove("ticket");
		edit.remove("uid");
		edit.remove("secret_key");
		edit.remove("haslogin");
		edit.remove("real_name");
		edit.remove("login_type");
		
		edit.remove("access_token");
		edit.remove("scope");
		edit.remove("head_url");
		
		edit.commit();
	}
	public final void setSession(String session) {
		if(session != null){
			editor.putString("session", session);
			editor.commit();
		}
	}
	public final String getSession() {
		return prefs.getString("session", null);
	}
	public final void setTicket(String ticket) {
		if(ticket != null){
			editor.putString("ticket", ticket);
			editor.commit();
		}
	}
	public final String getTicket() {
		return prefs.getString("ticket", null);
	}
	public final void setUid(String uid) {
		if(uid != null){
			editor.putString("uid", uid);
			editor.commit();
		}
	}
	/**
	 * A missing uid also ends up here: Long.parseLong(null) throws NumberFormatException, and
	 * decryptUid(null) returns null. "12345" is returned as is, and any other text is treated as
	 * hex ciphertext.
	 */
	public final String getUid() {
		String uid = prefs.getString("uid", null);
		// a stored uid that is not a number is an encrypted one
		try{
			Long.parseLong(uid);
		}catch(NumberFormatException e){
			uid = decryptUid(uid);
		}
		return uid;
	}
	public final void setSecretKey(String secretKey) {
		if(secretKey != null){
			editor.putString("secret_key", secretKey);
			editor.commit();
		}
	}
	public final String getSecretKey() {
		return prefs.getString("secret_key", null);
	}
	public final void setRealName(String realName) {
		if(realName != null){
			editor.putString("real_name", realName);
			editor.commit();
		}
	}
	public final String getRealName() {
		return prefs.getString("real_name", null);
	}
	
	
	/**
	 * Passing null leaves any older token stored; only clearSession removes it.
	 */
	public final void setAccessToken(String access_token) {
		if(access_token != null){
			editor.putString("access_token", access_token);
			editor.commit();
		}
	}
	
	public final void setHeadUrl(String headUrl) {
		if(headUrl != null){
			editor.putString("head_url", headUrl);
			editor.commit();
		}
	}
	
	public final String getHeadUrl(){
		return prefs.getString("head_url", null);
	}
	
	public final void setScope(String scope) {
		if(scope!= null)
		{
			editor.putString("scope", scope);
			editor.commit();
		}
	}

	
	/**
	 * The type depends on a token already being stored, which is why setUserInfo saves the token
	 * before calling this; a user saved without a token is recorded as "org".
	 */
	public final void markLoggedIn(){
		editor.putBoolean("haslogin", true);
		String type = null;
		if(getAccessToken() == null)
		{
			type = "org";
		}
		else
		{
			type = "OAuth";
		}
		editor.putString("login_type", type);
		editor.commit();
	}
	
	public final Boolean hasLoggedIn(){
		return prefs.getBoolean("haslogin", false);
	}
	
	public final String getAccessToken(){
		return prefs.getString("access_token", null);
	}
	
	public final String getScope(){
		return prefs.getString("scope", null);
	}
	
	
	/**
	 * Returns true only when a stored type exists and equals loginType. For example, stored "org"
	 * against the "OAuth" that RMConnectCenter.getInstance sets, or no stored type at all, clears
	 * the whole session.
	 */
	public final boolean checkLoginType(){
		String type = prefs.getString("login_type", null);
		if(loginType == null)
			loginType = "org";
		
		boolean result = false;
		if(type != null && type.equals(loginType))
			result = true;
		
		if(result == false){
			clearSession();
		}
		return result;
	}
	
}
