/*
 * Reacts to the Weibo OAuth dialog for the login screen. On completion it reads the token, expiry
 * and uid from the returned bundle and starts WeiboLoginThread to log in to the app server with
 * them. It also keeps an Oauth2AccessToken on the activity and saves it with the uid through
 * AuthUtil. Cancel, error and exception only show toasts.
 */
package com.cytaren.app.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.cytaren.app.utils.AuthUtil;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

/**
 * 微博登录监听器
 * 
 */
class RegLoginWeiboAuthListener implements WeiboAuthListener {

  final RegLoginActivity activity;

  RegLoginWeiboAuthListener(RegLoginActivity activity) {
    this.activity = activity;
  }

  public void onCancel() {
    Toast.makeText(this.activity, "Auth cancel", Toast.LENGTH_LONG).show();
  }

  public void onComplete(Bundle values) {
    String token = values.getString("access_token");
    String expiresIn = values.getString("expires_in");
    String uid = values.getString("uid");
    // The thread is started before weiboToken is set, so it works from the strings passed here
    // rather than from the activity's token.
    new WeiboLoginThread(this, uid, token, expiresIn).start();
    this.activity.weiboToken = new Oauth2AccessToken(token, expiresIn);
    AuthUtil.saveToken(this.activity, this.activity.weiboToken, uid);
    Toast.makeText(this.activity, "认证成功", Toast.LENGTH_SHORT).show();
  }

  public void onError(WeiboDialogError error) {
    Toast.makeText(this.activity, "Auth error : " + error.getMessage(),
        Toast.LENGTH_LONG).show();
  }

  public void onWeiboException(WeiboException exception) {
    Toast.makeText(this.activity, "Auth exception : " + exception.getMessage(),
        Toast.LENGTH_LONG).show();
  }
}
