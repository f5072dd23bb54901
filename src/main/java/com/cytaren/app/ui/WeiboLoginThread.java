/*
 * Logs in to the app server with a Weibo uid, access token and expiry, then routes the user. With
 * returnCode "0000", the nested object's tag decides the path. A tag of "2" parses and saves the
 * account and sends what 1 to the login handler. Any other tag fetches the Weibo user profile and
 * opens SnsRegInfoActivity with it so registration can be completed. A non-"0000" code or a
 * failure reading the server reply sends what 5.
 */
package com.cytaren.app.ui;

import android.content.Intent;
import android.os.Message;

import com.cytaren.app.model.Account;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.net.Api;

import org.json.JSONObject;

/**
 * 微博登陆线程
 * 
 */
final class WeiboLoginThread extends Thread {
  /**
   * Reaches the login activity, its handler and userForm through the listener that started this
   * thread.
   */
  final RegLoginWeiboAuthListener listener;
  private final String userId;
  private final String accessToken;
  private final String expiresIn;

  WeiboLoginThread(RegLoginWeiboAuthListener listener,
      String userId,
      String accessToken, String expiresIn) {
    this.listener = listener;
    this.userId = userId;
    this.accessToken = accessToken;
    this.expiresIn = expiresIn;
  }

  public final void run() {
    String screenName = null;
    String location = null;
    String avatarUrl = null;
    String gender = null;
    Message message = new Message();
    String response = Api.httpGet("http://www.app-server.example/android.do?method=sinalogin&usersnsid="
        + this.userId + "&token=" + this.accessToken + "&expiresin=" + this.expiresIn);
    try {
      JSONObject jsonObject = new JSONObject(response);
      String returnCode = jsonObject.getString("returnCode");
      if (returnCode.equals("0000")) {

        // The object field holds a JSON string, so it is parsed a second time to read tag.
        JSONObject ob = new JSONObject(jsonObject.getString("object"));
              /**
               * tag=2 表示已完成 sns 登录，否则需要补充用户资料
               */
              String tag = ob.getString("tag");
              if (tag.equals("2")) {
                try {
                  // The whole server response is given to Account.parse, not only the nested
                  // object.
                  this.listener.activity.userForm = Account.parse(response);
                  if (null != this.listener.activity.userForm) {
                    AccountStore
                        .saveAccount(this.listener.activity.userForm);
                    message.what = 1;
                    message.obj = 2;
                  }
                } catch (Exception e) {
                  message.obj = e;
                  message.what = 2;
                }
                this.listener.activity.handler.sendMessage(message);
              } else {
        // 获取微博用户信息，跳转到补充资料页面
        response = Api.httpGet("https://api.weibo.com/2/users/show.json?uid="
            + this.userId + "&access_token=" + this.accessToken);
        try {
          JSONObject userJson = new JSONObject(response);
          screenName = userJson.getString("screen_name");
          location = userJson.getString("location");
          // Spaces in the Weibo location become commas, so "A B" becomes "A,B" before being passed
          // on.
          location = location.replace(" ", ",");
          avatarUrl = userJson.getString("avatar_large");
          gender = userJson.getString("gender");
          // Weibo gender "m" maps to "0" and any other value to "1", matching the 0 for male that
          // SnsRegGenderCheckListener uses.
          if (gender.equals("m"))
            gender = "0";
          else
            gender = "1";
        } catch (Exception e) {
        }
        // A failed profile fetch or parse leaves the later fields null, and the screen still opens
        // with whatever was read before the failure.
        Intent intent = new Intent(this.listener.activity,
            SnsRegInfoActivity.class);
        intent.putExtra("snstype", "3");
        intent.putExtra("snsid", this.userId);
        intent.putExtra("screen_name", screenName);
        intent.putExtra("location", location);
        intent.putExtra("avatar_large", avatarUrl);
        intent.putExtra("gender", gender);
        this.listener.activity.startActivity(intent);
              }
      } else {
        // A server rejection uses the same what 5 as an exception, which RegLoginResultHandler
        // shows as a network error.
        message.what = 5;
        this.listener.activity.handler.sendMessage(message);
      }
    } catch (Exception e) {
      message.what = 5;
      this.listener.activity.handler.sendMessage(message);
    }
  }
}
