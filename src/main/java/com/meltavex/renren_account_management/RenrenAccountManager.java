/*
 * Logs an app in through the Android AccountManager by getting a token from an installed phone or
 * pad package. hasAccountManager picks the account type from which packages are installed and,
 * when both are, from the screen size. login then either starts the system add-account flow,
 * handled by AddAccountCallback, or goes straight to addAccount with the chosen existing account,
 * or else the first.
 * addAccount asks the system for a token, and AuthTokenCallback parses the reply into accessToken,
 * expires and scope before calling the LoginCallback. The callbacks share this object's
 * package-private fields, and every result is delivered through the handler.
 */
package com.meltavex.renren_account_management;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

public class RenrenAccountManager {

  /**
   * Action strings for login and logout broadcasts of the phone and HD account types; nothing in
   * this class sends or receives them.
   */
  public static final String RENREN_MOBILE_LOGIN_BROADCAST = "com.meltavex.renren_account_manager.RENREN_MOBILE_LOGIN_BROADCAST";

  public static final String RENREN_MOBILE_HD_LOGIN_BROADCAST = "com.meltavex.renren_account_manager_for_hd.RENREN_MOBILE_LOGIN_BROADCAST";

  public static final String RENREN_MOBILE_LOGOUT_BROADCAST = "com.meltavex.renren_account_manager.RENREN_MOBILE_LOGOUT_BROADCAST";

  public static final String RENREN_MOBILE_HD_LOGOUT_BROADCAST = "com.meltavex.renren_account_manager_for_hd.RENREN_MOBILE_LOGOUT_BROADCAST";

  /**
   * One value for each checked exception that AccountManagerFuture.getResult can throw; the
   * callbacks pass it to loginFail.
   */
  public static enum LoginError {
    OPERATION_CANCELED,

    AUTHENTICATOR_EXCEPTION,

    IO_EXCEPTION
  }

  public interface LoginCallback {

    void loginFail(LoginError error);

    void loginSuccess(boolean isHDAccount);

  }

  private final String clientId;

  private final String clientInfo;

  private final String requestedScope;

  /**
   * Written by AuthTokenCallback. A null token or scope, or an expires of -1, means no login has
   * succeeded yet, and the getters below throw in that state.
   */
  String accessToken = null;

  String scope = null;

  long expires = -1;

  /**
   * Set only by hasAccountManager, and stays null until that method finds a usable package.
   */
  String accountType = null;

  boolean isHdAccount = false;

  final Activity activity;

  final AccountManager accountManager;

  /**
   * Each callback keeps a reference back to this manager so it can read accountType and
   * loginCallback and write the token fields.
   */
  private AddAccountCallback addAccountCallback = new AddAccountCallback(this);

  private AuthTokenCallback authTokenCallback = new AuthTokenCallback(this);

  UpdateCredentialsCallback updateCredentialsCallback = new UpdateCredentialsCallback(this);

  /**
   * Created on the constructor's thread, so AccountManager results are posted to that thread's
   * Looper; the constructor fails on a thread that has no Looper.
   */
  final Handler handler;

  public RenrenAccountManager(Activity activity, String clientId, String requestedScope,
      String clientInfo) {
    this.activity = activity;
    this.clientId = clientId;
    this.requestedScope = requestedScope;
    this.clientInfo = clientInfo;
    this.accountManager = AccountManager.get(activity);
    handler = new Handler();
  }

  /**
   * Set by login before any request starts; the callbacks check it for null before each use.
   */
  LoginCallback loginCallback;

  /**
   * The existing account that login asks a token for; null, or a name not found, takes the first.
   */
  private String accountName;

  public void setAccountName(String accountName) {
    this.accountName = accountName;
  }

  /**
   * 为指定账户请求授权令牌，由login和添加/更新账户的回调调用
   */
  final void addAccount(Account account) {
    // The request JSON always carries the calling package name and the client id; scope and
    // client_info are added only when they are non-empty.
    JSONObject jo = new JSONObject();
    try {
      jo.put("package_name", activity.getPackageName());
      jo.put("client_id", clientId);
      if (!TextUtils.isEmpty(requestedScope)) {
        jo.put("scope", requestedScope);
      }
      if (!TextUtils.isEmpty(clientInfo)) {
        jo.put("client_info", clientInfo);
      }
    } catch (JSONException e) {
      // FATAL ERROR!
      throw new RuntimeException();
    }
    // The extra Bundle carries a boolean flag and the chosen Account under custom keys, because
    // the addAccount call has no other argument for the account.
    Bundle b = new Bundle();
    b.putBoolean("key_for_fix_4_0_bug", true);
    b.putParcelable("key_for_fix_4_0_bug_account", account);
    // Needs accountType already set by hasAccountManager. The JSON string goes in the
    // authTokenType argument, and the result is handled by AuthTokenCallback.
    accountManager.addAccount(accountType, jo.toString(), null, b, activity, authTokenCallback,
        handler);
  }

  /**
   * Throws until AuthTokenCallback has stored a token; getExpires and getScope follow the same
   * pattern.
   */
  public String getAccessToken() {
    if (accessToken == null) {
      throw new IllegalStateException(
          "please call login and success before call RenrenAccountManager.getAccessToken()");
    } else
      return accessToken;
  }

  public long getExpires() {
    if (expires < 0) {
      throw new IllegalStateException(
          "please call login and success before call RenrenAccountManager.getExpires()");
    } else
      return expires;
  }

  /**
   * 获得所有SSO（单点登录）的账户。
   * 
   * @return 如果在当前设备上没有SDK（或没有安装SDK支持的版本），就返回null，否则返回非null数组
   */
  public String[] getSSOAccounts() {
    // This call also sets accountType, which the lookup below depends on.
    if (!hasAccountManager()) {
      return null;
    }
    Account[] accounts = accountManager.getAccountsByType(accountType);
    // Returns an empty array, not null, when a supported package exists but holds no accounts.
    if (accounts.length == 0) {
      return new String[] {};
    }
    String[] ret = new String[accounts.length];
    for (int i = 0; i < accounts.length; ++i) {
      ret[i] = accounts[i].name;
    }
    return ret;
  }

  /**
   * Called by SSO.logout through reflection; forgets the token so the getters throw again.
   */
  public void logout() {
    accessToken = null;
    scope = null;
    expires = -1;
  }

  public String getScope() {
    if (scope == null) {
      throw new IllegalStateException(
          "please call login and success before call RenrenAccountManager.getScope()");
    } else
      return scope;
  }

  /**
   * Returns whether a supported package is installed. As a side effect it sets accountType and
   * isHdAccount, which login and getSSOAccounts rely on.
   */
  public boolean hasAccountManager() {
    boolean ret = true;
    boolean usePhone = false;
    boolean usePad = false;
    try {
      // The phone package counts only if versionCode is at least 50300 and its major versionName
      // part is 5 or more. For example, "v4.9" splits to "v4", loses the v to become 4, and is
      // rejected.
      usePhone = activity.getPackageManager().getPackageInfo("com.meltavex.mobile.android", 0).versionCode >= 50300;
      String versionName = activity.getPackageManager().getPackageInfo("com.meltavex.mobile.android", 0).versionName;
      String[] versionParts = versionName.split("[.]");
      try {
        if (Integer.parseInt(versionParts[0].replace("v", "")) < 5) {
          // 主版本号低于5时不使用手机版
          usePhone = false;
        }
      } catch (Exception e) {
        // 解析版本号失败时保留按versionCode得到的结果
      }
    } catch (PackageManager.NameNotFoundException e) {
      usePhone = false;
    }
    try {
      // The pad package counts when its versionCode is at least 3000000; if the package is
      // missing, usePad is simply false.
      usePad = activity.getPackageManager().getPackageInfo("com.meltavex.mobile.apad", 0).versionCode >= 3000000;
    } catch (PackageManager.NameNotFoundException e) {
      usePad = false;
    }
    if (!usePhone && !usePad) {
      ret = false;
    } else if (usePhone && !usePad) {
      accountType = "com.meltavex.renren_account_manager";
      isHdAccount = false;
    } else if (!usePhone && usePad) {
      accountType = "com.meltavex.renren_account_manager_for_hd";
      isHdAccount = true;
    } else {
      // 两者都可用时，屏幕对角线超过5英寸则使用HD账户
      DisplayMetrics dm = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
      // Compares the squared diagonal in pixels with (5 inches × dpi)² to avoid a square root. For
      // example, density 2.0 gives dpi 320 and x = 102,400 × 25 = 2,560,000. A 1280×720 screen
      // gives y = 1,638,400 + 518,400 = 2,156,800, so z ≥ 0 and the phone type is chosen.
      double dpi = dm.density * 160;
      double x = dpi * dpi;
      x = x * 5 * 5;
      double y = (double) dm.widthPixels * dm.widthPixels
          + (double) dm.heightPixels * dm.heightPixels;
      double z = x - y;
      // A diagonal of exactly 5 inches still counts as phone.
      if (z >= 0) {
        accountType = "com.meltavex.renren_account_manager";
        isHdAccount = false;
      } else {
        accountType = "com.meltavex.renren_account_manager_for_hd";
        isHdAccount = true;
      }
    }
    return ret;
  }

  public boolean login(LoginCallback loginCallback) {
    // A null callback is rejected before any state changes.
    if (loginCallback == null) {
      throw new IllegalArgumentException(
          "the login callback is null for RenrenAccountManager.login(LoginCallback cb)");
    }
    // false means no supported package; loginCallback is then not stored and nothing is called
    // back.
    if (!hasAccountManager()) {
      return false;
    }
    this.loginCallback = loginCallback;
    Account[] accounts = accountManager.getAccountsByType(accountType);
    // With no account, the system add-account flow runs first and AddAccountCallback later calls
    // addAccount with the new name. Otherwise the chosen account, or the first listed, is used.
    if (accounts.length == 0) {
      // 没有找到相应的账户，要求添加新的账户
      accountManager.addAccount(accountType, null, null, null, activity, addAccountCallback,
          handler);
    } else {
      // 找到了相应的账户
      Account account = accounts[0];
      for (Account a : accounts) {
        if (a.name.equals(accountName)) {
          account = a;
        }
      }
      addAccount(account);
    }
    // true only means the flow has started; the outcome arrives later through loginCallback.
    return true;
  }
}
