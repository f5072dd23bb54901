/*
 * Signs in with Renren on a worker thread by sending the connect center's user info to the login
 * URL. A returnCode other than 0000, or any exception, posts message 5 to the activity handler. On
 * 0000 the nested object's tag decides the next step: tag 2 parses and saves the account and posts
 * message 1 with obj 2, and any other tag opens SnsRegInfoActivity to collect the remaining
 * profile data.
 */
package com.cytaren.app.ui;

import android.content.Intent;
import android.os.Message;

import com.cytaren.app.model.Account;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;
import com.meltavex.mobile.rmsdk.core.base.UserInfo;

import org.json.JSONObject;

final class RenrenLoginThread extends Thread {
  final RegLoginRenrenVerifyListener listener;

  RenrenLoginThread(RegLoginRenrenVerifyListener listener) {
    this.listener = listener;
  }

  public final void run() {
    Message message = new Message();
    UserInfo userInfo = this.listener.activity.renrenCenter.getUserInfo();
    // With no user info the thread ends without posting anything to the handler.
    if (userInfo == null) {
      return;
    }
    String response = Api.httpGet(UrlBuilder.rrLoginUrl(
    		userInfo.getUserId(), 
    		userInfo.getAccessToken(),
    		userInfo.getExpiredIn(),
    		userInfo.getUserName(),
    		userInfo.getHeadUrl()));
    try {
      JSONObject jsonObject = new JSONObject(response);
      String returnCode = jsonObject.getString("returnCode");
      // 成功请求, 跳转到下一页面完成补充资料
      if (returnCode.equals("0000")) {
    	  // The object field is read as text and then parsed as JSON again.
    	  JSONObject ob = new JSONObject(jsonObject.getString("object"));
          /**
           * tag=2 表示已完成 sns 登录，否则需要补充用户资料
           */
          String tag = ob.getString("tag");
          if (tag.equals("2")) {
            try {
              // Account.parse is given the whole response, not only the nested object. A null
              // result still sends the message, with what left at 0.
              this.listener.activity.userForm = Account.parse(response);
              if (null != this.listener.activity.userForm) {
                AccountStore
                    .saveAccount(this.listener.activity.userForm);
                message.what = 1;
                message.obj = 2;
              }
            } catch (Exception e) {
              // Message 2 carries the exception from parsing or saving.
              message.obj = e;
              message.what = 2;
            }
            this.listener.activity.handler.sendMessage(message);
          } else {
            String userName = userInfo.getUserName();
            String headUrl = userInfo.getHeadUrl();
            Intent intent = new Intent(this.listener.activity,
                SnsRegInfoActivity.class);
            // snstype 1 marks Renren; location and gender are passed as null.
            intent.putExtra("snstype", "1");
            intent.putExtra("snsid", userInfo.getUserId() + "");
            intent.putExtra("screen_name", userName);
            intent.putExtra("location", (String) null);
            intent.putExtra("avatar_large", headUrl);
            intent.putExtra("gender", (String) null);
            // The registration screen opens only for a positive user id; otherwise nothing happens
            // and no message is posted.
            if (userInfo.getUserId() > 0L) {
              this.listener.activity.startActivity(intent);
            }
        }
      } else {
        message.what = 5;
        this.listener.activity.handler.sendMessage(message);
      }

    } catch (Exception e) {
      e.printStackTrace();
      message.what = 5;
      this.listener.activity.handler.sendMessage(message);
    }
  }
}
