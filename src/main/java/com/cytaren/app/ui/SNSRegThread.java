/*
 * Logs in with the username and password entered on the SNS registration screen, in the
 * background. The parsed account becomes currentUser. A code of "0000" saves it and sends what 1,
 * another code sends what 2 with the server message, and an exception sends what 2 with the
 * exception as obj.
 */
package com.cytaren.app.ui;

import android.os.Message;

import com.cytaren.app.model.Account;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

/**
 * 登录线程
 * 
 */
final class SNSRegThread extends Thread {

  final SNSRegActivity activity;

  SNSRegThread(SNSRegActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    Message message = new Message();
    try {
      String response = Api.httpGet(UrlBuilder.loginUrl(   
       	    this.activity.usernameEdit.getText().toString(),      
       	    this.activity.passwordEdit.getText().toString()));
      
      this.activity.currentUser = Account.parse(response);
      // Comparing from the literal keeps a null returnCode from throwing; it simply takes the
      // failure branch.
      if ("0000".equals(this.activity.currentUser.returnCode)) {
        AccountStore.saveAccount(this.activity.currentUser);
        message.what = 1;
        message.obj = 2;
      } else {
        message.what = 2;
        message.obj = this.activity.currentUser.message;
      }
    } catch (Exception e) {
      message.obj = e;
      message.what = 2;
    }
    this.activity.handler.sendMessage(message);
  }
}
